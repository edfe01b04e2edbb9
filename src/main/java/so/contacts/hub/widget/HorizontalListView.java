/*
 * A Gallery subclass that keeps the default behaviour and adds one call that removes all laid-out
 * child views without asking for a new layout.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A strip of adapter views side by side, scrolled sideways.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the views made for the adapter, with the images they hold.
     */
    public void recyleCacheViews() {
        removeAllViewsInLayout();
    }
}

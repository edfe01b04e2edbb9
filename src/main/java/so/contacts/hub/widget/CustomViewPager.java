/*
 * Paging by swipe is switched off by refusing touch events: with canScroll false the pager neither
 * intercepts its children's touches nor handles its own. Children still get their touches, and
 * only setCurrentItem changes the page.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages can be kept from changing by swipes (setCanScroll(false)); pages then
 * change only through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

    private boolean canScroll = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }
}

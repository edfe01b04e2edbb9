/*
 * Row holder that inflates a layout once, stores itself as the root view's tag and caches child
 * lookups by id. get returns the holder already on a recycled view or builds a new one. findView
 * fills the cache the first time each id is asked for.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder2 {

    private View rootView;
    private SparseArray<View> viewCache;
    private int position;
    
    private ViewHolder2(Context context, ViewGroup parent, int layoutRes, int position) {
        this.position = position;
        this.viewCache = new SparseArray<View>();

        // With attachToRoot false, parent supplies the layout params while the list adds the view
        // itself.
        rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        rootView.setTag(this);
    }

    public static ViewHolder2 get(Context context, View convertView, ViewGroup parent, int layoutRes, int position) {

        if (convertView == null) {
            return new ViewHolder2(context, parent, layoutRes, position);
        } else {
            // A recycled view must carry a ViewHolder2 tag, or the cast fails.
            return (ViewHolder2) convertView.getTag();
        }

    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View childview = viewCache.get(id);
        // An id that is not found caches null, so it is searched again on every call.
        if (childview == null) {
            childview = rootView.findViewById(id);
            viewCache.put(id, childview);
        }

        return (T) childview;
    }

}

/*
 * ShopListAdapter returns the loader it was constructed with.
 */
package so.contacts.hub.adapter;

import android.widget.BaseAdapter;

import com.imageloader.ImageLoader;

/**
 * A list adapter whose rows show images through its own loader.
 */
public abstract class ImageAdapterBase extends BaseAdapter {
    public abstract ImageLoader getImageLoader();
}

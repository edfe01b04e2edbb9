// Stand-in for the image-loading library: a loader's memory cache of decoded bitmaps by URL.
package com.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache extends LruCache<String, Bitmap> {

    public ImageCache(int maxKb) {
        super(maxKb);
    }

    @Override
    protected int sizeOf(String url, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}

// Stand-in for the image-loading library: the callback form of ImageLoader.loadImage.
package com.imageloader;

import android.view.View;

/**
 * Receives a finished load on the main thread instead of the loader setting the view: data is the
 * Bitmap, or null when the load failed.
 */
public interface ImageLoadCallback {

    void fillDataInView(Object data, View view);
}

// Stand-in for the image-loading library: shows one request's result in its view.
package com.imageloader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.imageloader.ImageLoadCallback;

/**
 * Hands the bitmap to the request's callback, or else sets it on the ImageView; a null bitmap
 * shows the failed image (0 for none). Main thread only.
 */
public class BitmapDisplayer {

    private final View view;

    private final ImageLoadCallback callback;

    private final int failedImage;

    public BitmapDisplayer(View view, ImageLoadCallback callback, int failedImage) {
        this.view = view;
        this.callback = callback;
        this.failedImage = failedImage;
    }

    public void setBitmap(Bitmap bitmap) {
        if (callback != null) {
            callback.fillDataInView(bitmap, view);
        } else if (!(view instanceof ImageView)) {
            return;
        } else if (bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else if (failedImage > 0) {
            ((ImageView) view).setImageResource(failedImage);
        }
    }
}

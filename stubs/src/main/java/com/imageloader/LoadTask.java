// Stand-in for the image-loading library: one load, fetched on a worker and shown on the main
// thread.
package com.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.imageloader.core.BitmapDisplayer;

/**
 * Runs twice: first on a worker, where it fetches and posts itself to the main thread; then there,
 * where it shows the result if its view still waits for it.
 */
final class LoadTask implements Runnable {

    final ImageLoader loader;

    final String url;

    final View view;

    final BitmapDisplayer displayer;

    final int generation;

    private boolean fetched;

    private Bitmap bitmap;

    LoadTask(ImageLoader loader, String url, View view, BitmapDisplayer displayer, int generation) {
        this.loader = loader;
        this.url = url;
        this.view = view;
        this.displayer = displayer;
        this.generation = generation;
    }

    @Override
    public void run() {
        if (!fetched) {
            if (!loader.admit(this)) {
                return;
            }
            bitmap = loader.fetch(url);
            fetched = true;
            loader.handler.post(this);
        } else if (loader.wants(this)) {
            displayer.setBitmap(bitmap);
        }
    }
}

// Stand-in for the image-loading library: fetches images over HTTP, decodes and caches them, and
// shows them in views.
package com.imageloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.imageloader.core.BitmapDisplayer;

/**
 * Loads run on a small shared pool of workers; results are shown on the main thread. The load
 * methods are called on the main thread.
 */
public class ImageLoader {

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 5,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        // Idle workers end, so they keep no program alive.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    final Handler handler = new Handler(Looper.getMainLooper());

    private final int defaultImage;

    private final int imageSize;

    private final ImageCache cache = new ImageCache(
            (int) (Runtime.getRuntime().maxMemory() / 1024 / 16));

    // The URL each view waits for, so a recycled row drops its older loads. Main thread only.
    private final Map<View, String> targets = new WeakHashMap<View, String>();

    // Loads that reached a worker while paused; setPaused(false) starts them again.
    private final List<LoadTask> parked = new ArrayList<LoadTask>();

    private boolean paused;

    // Raised by cancel(): loads begun before it are dropped.
    private int generation;

    private BitmapDisplayer displayer;

    /** defaultImage (0 or -1: none) shows while loading and on failure; imageSize 0: full size. */
    public ImageLoader(int defaultImage, int imageSize) {
        this.defaultImage = defaultImage;
        this.imageSize = imageSize;
    }

    public void displayImage(String url, ImageView view) {
        loadImage(url, view, null);
    }

    public void loadImage(String url, ImageView view) {
        loadImage(url, view, null);
    }

    /** With a callback, the callback gets the bitmap (null on failure) and fills the view. */
    public void loadImage(String url, View view, ImageLoadCallback callback) {
        displayer = new BitmapDisplayer(view, callback, defaultImage);
        targets.put(view, url);
        Bitmap cached = TextUtils.isEmpty(url) ? null : cache.get(url);
        if (cached != null || TextUtils.isEmpty(url)) {
            displayer.setBitmap(cached);
            return;
        }
        if (defaultImage > 0 && view instanceof ImageView) {
            ((ImageView) view).setImageResource(defaultImage);
        }
        EXECUTOR.execute(new LoadTask(this, url, view, displayer, currentGeneration()));
    }

    /** Starts the load as loadImage does; returns the bitmap if it is in memory already. */
    public Bitmap loadBitmap(String url, ImageView view) {
        loadImage(url, view, null);
        return TextUtils.isEmpty(url) ? null : cache.get(url);
    }

    public ImageCache getImageCache() {
        return cache;
    }

    /** The displayer of the latest load request. */
    public BitmapDisplayer getDisplayer() {
        return displayer;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            for (LoadTask task : parked) {
                EXECUTOR.execute(task);
            }
            parked.clear();
        }
    }

    /** Drops the pending loads; the loader stays usable. */
    public synchronized void cancel() {
        generation++;
        parked.clear();
    }

    /** Drops the pending loads and the cached images. */
    public void release() {
        cancel();
        cache.evictAll();
    }

    synchronized int currentGeneration() {
        return generation;
    }

    /** On a worker: false if the load was cancelled, or parked because the loader is paused. */
    synchronized boolean admit(LoadTask task) {
        if (task.generation != generation) {
            return false;
        }
        if (paused) {
            parked.add(task);
            return false;
        }
        return true;
    }

    /** On the main thread: whether the load's view still waits for it. */
    boolean wants(LoadTask task) {
        return task.generation == currentGeneration() && task.url.equals(targets.get(task.view));
    }

    /** On a worker: the decoded image, cached, or null if it could not be had. */
    Bitmap fetch(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Bitmap bitmap = decode(readAll(conn.getInputStream()));
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (imageSize > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= imageSize
                    && options.outHeight / (sample * 2) >= imageSize) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

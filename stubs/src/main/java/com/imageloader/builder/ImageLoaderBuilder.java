// Stand-in for the image-loading library: makes ImageLoaders from the callers' options.
package com.imageloader.builder;

import android.content.Context;

import com.imageloader.ImageLoader;

/**
 * defaultImage is a drawable id shown while loading and on failure (0 or -1: none); imageSize
 * caps the decoded width and height in pixels. The pause flags tune pausing while a list scrolls;
 * no caller gives the loader its list, so they change nothing here.
 */
public class ImageLoaderBuilder {

    public ImageLoaderBuilder(Context context) {
    }

    public ImageLoader build() {
        return new ImageLoader(0, 0);
    }

    public ImageLoader build(boolean pauseOnScroll) {
        return build();
    }

    public ImageLoader build(boolean pauseOnScroll, int defaultImage) {
        return new ImageLoader(defaultImage, 0);
    }

    public ImageLoader build(int defaultImage, int imageSize) {
        return new ImageLoader(defaultImage, imageSize);
    }

    public ImageLoader build(boolean pauseOnScroll, boolean pauseOnFling, boolean option) {
        return build();
    }

    public ImageLoader build(boolean pauseOnScroll, boolean pauseOnFling, int defaultImage) {
        return new ImageLoader(defaultImage, 0);
    }
}

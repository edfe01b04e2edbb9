/*
 * Provides three bitmap steps: scaling, a box blur and a centre crop. blurBitmap reads the whole
 * image into an int array and averages a (2·radius+1)² window for every pixel, so its cost grows
 * with width × height × that window. Scaling the image down before blurring keeps that cost small.
 */
package so.contacts.hub.thirdparty.cinema.utils;

import android.graphics.Bitmap;

/**
 * Bitmap work for the blurred poster backgrounds. Each call returns a new bitmap; the source is
 * left as it is.
 */
public class ImageUtils {

    /**
     * The bitmap scaled to width x height (at least 1 x 1); null for null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Math.max(1, …) stops a zero or negative size from reaching createScaledBitmap, which
        // rejects sizes below 1; true asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * The bitmap blurred: each pixel the mean of the square of pixels within radius of it.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        // Separate input and output arrays stop already-blurred pixels from feeding their
        // neighbours.
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the image edges, so border pixels average fewer
                // neighbours and n counts them. With radius 2, a corner pixel averages 3 × 3 = 9
                // pixels and an inner one 5 × 5 = 25.
                for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                        int p = in[dy * w + dx];
                        // >>> keeps alpha unsigned; for the other channels the & 0xff mask removes
                        // the sign bits that >> carries in.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // For a radius of 0 or more, n is at least 1, because the window always holds the
                // pixel itself. Each channel sum is at most 255 × n, which fits in an int.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // The result is always ARGB_8888, whatever the source's config.
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(out, 0, w, 0, 0, w, h);
        return blurred;
    }

    /**
     * The middle of the bitmap with the proportions of width x height, scaled to that size; a
     * copy of the bitmap when the size is not above 0.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        // A size of 0 or less gives a mutable ARGB_8888 copy. Unlike the other two methods, bitmap
        // must not be null here.
        if (width <= 0 || height <= 0) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // cropW and cropH pick the largest width:height window that fits the source. For example,
        // a 400 × 300 source and a 100 × 100 target give cropW = min(400, 300) = 300 and cropH =
        // min(300, 400) = 300, at offset (50, 0).
        int cropW = Math.min(w, h * width / height);
        int cropH = Math.min(h, w * height / width);
        // Math.max(1, …) keeps integer division from rounding a side down to 0 for very thin
        // targets.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW),
                Math.max(1, cropH));
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, width, height, true);
        // createBitmap and createScaledBitmap may hand back their input, so cropped is recycled
        // only when it is an intermediate that differs from both the result and the caller's
        // bitmap.
        if (cropped != scaled && cropped != bitmap) {
            cropped.recycle();
        }
        // A copy is made when the result is the caller's own bitmap or is immutable, so the caller
        // always gets a mutable bitmap that is not the input.
        return scaled == bitmap || !scaled.isMutable() ? scaled.copy(Bitmap.Config.ARGB_8888, true) : scaled;
    }
}

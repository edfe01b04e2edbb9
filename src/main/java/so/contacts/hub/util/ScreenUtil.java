/*
 * Small view and display helpers, plus the labels of an A-Z index bar that ends in #.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtil {

    /** The labels of an A-Z index bar. */
    public static final String[] DEFAULT_INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public static void setBackground(View view, Drawable background) {
        // View.setBackground exists from API level 16 on.
        view.setBackground(background);
    }

    public static void setBackground(View view, Bitmap background) {
        // The view's resources give the bitmap drawable the screen's density, so the image is
        // scaled for that screen.
        view.setBackground(new BitmapDrawable(view.getResources(), background));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

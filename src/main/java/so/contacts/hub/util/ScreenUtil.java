package so.contacts.hub.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtil {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

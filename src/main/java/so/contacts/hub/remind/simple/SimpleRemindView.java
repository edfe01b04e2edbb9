/*
 * A TextView that renders a RemindBean as a dot. setRemind picks one content in the order image,
 * text, count, empty. When an image loads, the ImageLoader calls fillDataInView, which swaps the
 * view's background for the bitmap. setDataLoader must be called before setRemind, or the image
 * path is never taken.
 */
package so.contacts.hub.remind.simple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.imageloader.ImageLoadCallback;
import com.imageloader.ImageLoader;

import so.contacts.hub.R;
import so.contacts.hub.yellow.data.RemindBean;

/**
 * Shows one remind mark: its image, its text, its count, or a plain dot. A mark whose end time
 * has passed is hidden.
 */
public class SimpleRemindView extends TextView implements ImageLoadCallback {

    private ImageLoader dataLoader;

    public SimpleRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataLoader(ImageLoader loader) {
        dataLoader = loader;
    }

    public void setRemind(RemindBean bean) {
        // End time is in seconds, 0 for none: an end of 1000 becomes 1,000,000 ms after the epoch,
        // long past, so the mark is hidden.
        if (bean.getEndTime() > 0 && bean.getEndTime() * 1000L < System.currentTimeMillis()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.remind_dot_bg);
        if (!TextUtils.isEmpty(bean.getImgUrl()) && dataLoader != null) {
            // Text is cleared so only the image shows; the dot background stays until the bitmap
            // arrives.
            setText("");
            dataLoader.loadImage(bean.getImgUrl(), this, this);
        } else if (!TextUtils.isEmpty(bean.getText())) {
            setText(bean.getText());
        } else if (bean.getRemindCount() > 0) {
            setText(String.valueOf(bean.getRemindCount()));
        } else {
            setText("");
        }
    }

    @Override
    public void fillDataInView(Object data, View view) {
        if (data instanceof Bitmap) {
            view.setBackground(new BitmapDrawable(getResources(), (Bitmap) data));
        }
    }
}

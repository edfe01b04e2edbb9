/*
 * Waits for the first layout pass of the movie detail screen, then uses the poster bitmap twice:
 * once as-is in the image view, and once as a shrunken, blurred, darkened copy set as the content
 * view's background. The blurred copy is cropped to the content view's measured size, which is
 * only known after layout. That is why the work runs in a global layout callback that removes
 * itself. The finished background bitmap is stored in the activity's posterBitmap field.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import so.contacts.hub.thirdparty.cinema.utils.ImageUtils;
import so.contacts.hub.util.ScreenUtil;

class BlurBackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final MovieDetailActivity activity;

    private final View imageView;

    private final View contentView;

    /**
     * Held as Object and cast to Bitmap only when non-null; a null value skips all drawing, but
     * the listener is still removed.
     */
    private final Object backgroundBitmap;

    BlurBackgroundLayoutListener(MovieDetailActivity activity, View imageView, View contentView,
            Object backgroundBitmap) {
        this.activity = activity;
        this.imageView = imageView;
        this.contentView = contentView;
        this.backgroundBitmap = backgroundBitmap;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onGlobalLayout() {
        ViewTreeObserver mViewTree = this.imageView.getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Removing the listener first makes this run once; without it, every later layout
            // pass, including one caused by setting the background, would rebuild the blur. The
            // older method name is used below Jelly Bean, where the newer one does not exist.
            mViewTree.removeOnGlobalLayoutListener(this);
        } else {
            mViewTree.removeGlobalOnLayoutListener(this);
        }

        int h = this.contentView.getHeight();
        int w = this.contentView.getWidth();

        if (backgroundBitmap != null) {
            Bitmap bitmap = (Bitmap) backgroundBitmap;
            // Integer division shrinks each side to a quarter before blurring, so 800x1200 becomes
            // 200x300 and the blur works on a sixteenth of the pixels.
            Bitmap bitmap2 = ImageUtils.scaleBitmap(bitmap, bitmap.getWidth() / 4,
                    bitmap.getHeight() / 4);

            // 利用截图处理高斯模糊赋值view的背景。
            Bitmap supportBlurBitmap = ImageUtils.blurBitmap(bitmap2, 2);
            if (supportBlurBitmap != null) {
                activity.posterBitmap = ImageUtils.cropBitmap(supportBlurBitmap, w, h);

                // Darkens the whole cropped bitmap in place with a translucent black fill before
                // it becomes the background.
                Canvas canvas = new Canvas(activity.posterBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#88000000"));
                Rect whiteRect = new Rect(0, 0, activity.posterBitmap.getWidth(), activity.posterBitmap
                        .getHeight());
                canvas.drawRect(whiteRect, paint);
                ScreenUtil.setBackground(this.contentView, activity.posterBitmap);
            }

            ((ImageView) this.imageView).setImageBitmap((Bitmap) backgroundBitmap);

            // Only the two intermediate bitmaps are recycled; the original stays alive because the
            // image view displays it.
            if (null != bitmap2 && !bitmap2.isRecycled()) {
                bitmap2.recycle();
            }

            if (null != supportBlurBitmap && !supportBlurBitmap.isRecycled()) {
                supportBlurBitmap.recycle();
            }

            contentView.invalidate();
        }
    }
};

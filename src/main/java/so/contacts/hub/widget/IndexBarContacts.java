/*
 * The bar splits its height into one equal slot per label. onDraw centres each label in its slot,
 * and onTouchEvent maps the finger's y to a slot and reports it only when it differs from the last
 * reported slot. setIndexes replaces the labels and redraws. The touched slot is cleared when the
 * finger lifts or the gesture ends, so touching the same label again reports it anew.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of index labels (letters) beside a list; touching or sliding over a label tells
 * the listener its position and text.
 */
public class IndexBarContacts extends View {

    /**
     * Told when the finger reaches another label.
     */
    public interface OnIndexChangeListener {
        void onChange(int index, String text);
    }

    private String[] indexes = new String[0];
    private Paint paint;
    private OnIndexChangeListener listener;
    private int touched = -1;

    public IndexBarContacts(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp in pixels through scaledDensity, so the labels follow the user's font size
        // setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The labels, top to bottom, and the paint to draw them with (null keeps the bar's own).
     */
    public void setIndexes(String[] indexes, Paint paint) {
        this.indexes = indexes == null ? new String[0] : indexes;
        if (paint != null) {
            this.paint = paint;
        }
        invalidate();
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.length == 0) {
            return;
        }
        float slot = (float) getHeight() / indexes.length;
        for (int i = 0; i < indexes.length; i++) {
            // The baseline is shifted by half of ascent plus descent so the text centres on the
            // slot's middle; ascent is negative, so the shift is downward.
            canvas.drawText(indexes[i], getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.length == 0 || getHeight() == 0) {
            return false;
        }
        // Example: height 260 and 26 labels, a touch at y 135 gives 135 / 260 * 26 = 13.5, cut to
        // 13. Touches above or below the bar are clamped to the first or last label.
        int index = (int) (event.getY() / getHeight() * indexes.length);
        index = Math.max(0, Math.min(indexes.length - 1, index));
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            if (index != touched) {
                touched = index;
                if (listener != null) {
                    listener.onChange(index, indexes[index]);
                }
            }
            return true;
        // Any other action, such as up or cancel, ends the gesture so the next down reports again.
        default:
            touched = -1;
            return true;
        }
    }
}

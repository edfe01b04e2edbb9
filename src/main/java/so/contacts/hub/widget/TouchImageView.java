/*
 * Pinch zoom is tracked as one scale, kept between 1 and 4, plus a zoom matrix. Each change
 * rebuilds the image matrix as the fit-centre mapping of the drawable onto the view followed by
 * the zoom. ZoomListener feeds each pinch step from the ScaleGestureDetector into zoomBy.
 * onTouchEvent sends the ImageView a cancel during multi-finger gestures, so a pinch never counts
 * as a click.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image the user zooms with two fingers (between its fitted size and four times that); a tap
 * still clicks it.
 */
public class TouchImageView extends ImageView {

    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ZoomListener(this));
    }

    final void zoomBy(float factor, float focusX, float focusY) {
        // Example: at scale 3 a factor of 1.5 would give 4.5, which is clamped to 4, so the matrix
        // is scaled by 4/3.
        float next = Math.max(1f, Math.min(4f, scale * factor));
        if (next == scale) {
            return;
        }
        // The relative factor next/scale is applied around the pinch focus, so the point under the
        // fingers stays in place.
        zoom.postScale(next / scale, next / scale, focusX, focusY);
        scale = next;
        if (scale == 1f) {
            // Back at 1 the matrix is reset to identity, so rounding left over from many steps
            // cannot leave the image off its fitted place.
            zoom.reset();
        }
        setScaleType(ScaleType.MATRIX);
        Matrix fitted = new Matrix();
        if (getDrawable() != null) {
            fitted.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // Fit first and then zoom, so the zoom acts in view coordinates, where the focus point was
        // measured.
        fitted.postConcat(zoom);
        setImageMatrix(fitted);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Single-finger events still reach the ImageView for clicks; once a second finger is down
        // or a scale is running, the view gets a cancel that ends any pending press.
        if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * A pinch zooms the image.
     */
    static class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        final TouchImageView view;

        ZoomListener(TouchImageView view) {
            this.view = view;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            view.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}

/*
 * A ViewFlipper that remembers where a touch went down and stops its parent from intercepting the
 * gesture when there is more than one page. It treats a release within 5 px of the down point as a
 * tap and reports it to an optional listener.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

public class AdViewFlipper extends ViewFlipper {
	AdViewFlipper.OnSingleTouchListener onSingleTouchListener;

	PointF downPoint = new PointF();

	public AdViewFlipper(Context context) {
		super(context);
	}

	public AdViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onSingleTouch(View v) {
		if (onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch(v);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = event.getX();
			downPoint.y = event.getY();
			// With a single child the parent may still intercept, so a one-image flipper does not
			// block outer scrolling.
			if (getChildCount() > 1)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// Straight-line travel from down to up: (10,10) to (12,12) gives about 2.8, a tap;
			// (10,10) to (13,14) gives exactly 5, not a tap.
			float moveDis = PointF.length(event.getX() - downPoint.x, event.getY() - downPoint.y);
			if (moveDis < 5) {
				onSingleTouch(this);
				// A tap consumes the release and skips ViewFlipper's own handling.
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setOnSingleTouchListener(AdViewFlipper.OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		public void onSingleTouch(View v);
	}
}

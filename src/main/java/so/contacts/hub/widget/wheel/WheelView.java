/*
 * Custom-drawn picker. setViewAdapter supplies text items, setCurrentItem clamps and stores the
 * index that onDraw centres, and onTouchEvent turns vertical drags into setCurrentItem calls. Row
 * height derives from the text size, so measuring, drawing and dragging all use the same
 * itemHeight.
 */
package so.contacts.hub.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the adapter's items in rows, the current one in the middle between two
 * lines. Dragging moves one item per row height; each change of the current item is told to the
 * listeners.
 */
public class WheelView extends View {

	private WheelViewAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Twice the 18sp text size; at a scaled density of 2 that is 36px text and 72px rows.
	 */
	private final int itemHeight;
	private float downY;
	private int downItem;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (paint.getTextSize() * 2);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		// Re-clamps the kept index to the new adapter's count, which may notify listeners.
		setCurrentItem(currentItem);
		invalidate();
	}

	public void addListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Kept within the adapter's items; a change is told to the listeners.
	 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With no items, count - 1 is -1 and the index becomes 0; for example, 9 with 5 items
		// becomes 4.
		index = Math.max(0, Math.min(index, count - 1));
		int old = currentItem;
		currentItem = index;
		invalidate();
		if (old != index) {
			// Iterates over a copy so a listener may add listeners while being notified.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(listeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(visibleItems * itemHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int middle = getHeight() / 2;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, middle - itemHeight / 2, getWidth(), middle - itemHeight / 2, paint);
		canvas.drawLine(0, middle + itemHeight / 2, getWidth(), middle + itemHeight / 2, paint);
		int half = visibleItems / 2;
		// Draws visibleItems / 2 rows on each side of the current one (2 above and 2 below for 5),
		// skipping indexes outside the adapter.
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			// The highlight follows the adapter's own current item, not the wheel's, so the
			// centred row need not be bold.
			boolean chosen = i == adapter.getCurrentItem();
			paint.setColor(chosen ? Color.BLACK : Color.GRAY);
			paint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			// Subtracting half of descent plus ascent centres the glyphs vertically on each row's
			// middle.
			float baseline = middle + (i - currentItem) * itemHeight - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(String.valueOf(adapter.getItemText(i)), getWidth() / 2, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Counts whole rows dragged from the touch-down item. With 72px rows, moving the
			// finger up 100px gives round(1.39) = 1, which selects the next item.
			setCurrentItem(downItem + Math.round((downY - event.getY()) / itemHeight));
			return true;
		case MotionEvent.ACTION_UP:
			performClick();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}

/*
 * Shows a seat map thumbnail: a caller-supplied bitmap drawn at the top-left corner, sized through
 * its layout parameters.
 */
package so.contacts.hub.thirdparty.cinema.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** 选座缩略图 */
public class SelectSeatThumView extends View {

	private Bitmap bitmap = null;
	private Paint paint = null;

	public SelectSeatThumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Needs layout params already assigned, i.e. the view placed in a layout.
	 */
	public void setSize(int width, int height) {
		getLayoutParams().height = height;
		getLayoutParams().width = width;
		requestLayout();
	}
	
	/**
	 * Does not redraw; call invalidate afterwards to show the new bitmap.
	 */
	public void setBitmap(Bitmap bit){
		bitmap = bit ;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(bitmap != null){
			canvas.drawBitmap(bitmap, 0,0,paint);
		}
	}
}

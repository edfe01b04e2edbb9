/*
 * A ScrollView that also passes every touch event to a GestureDetector supplied by
 * AdScrollLayout.setData, so flings and taps over the scroll area reach the carousel.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AdScrollView extends ScrollView{

	GestureDetector gestureDetector;
	
	public AdScrollView(Context context) {
		super(context);
	}
	
	public AdScrollView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public AdScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event before the children do, so setGestureDetector must be
		// called before the first touch; returning true keeps the rest of the gesture coming here.
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return gestureDetector.onTouchEvent(ev);
	}
	
	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}
}

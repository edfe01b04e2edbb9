/*
 * LinearLayout subclass that adds nothing except a weight sum of 1, and only when built from code
 * with the one-argument constructor.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyFrameLayout extends LinearLayout {
	public MyFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyFrameLayout(Context context) {
		super(context);
		this.setWeightSum(1f);
	}

	public void init() {

	}
}

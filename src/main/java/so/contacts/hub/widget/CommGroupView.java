/*
 * A vertical LinearLayout that surrounds its XML-declared children with a header text and two
 * dividers taken from a separate layout. The constructor inflates that layout, keeps its first
 * three children and detaches them. onFinishInflate then puts the text first, the top divider
 * second and the bottom divider last, but only when the group has children.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.live.R;

public class CommGroupView extends LinearLayout {
	private String groupText;
	private TextView groupTextView;
	private View topDividerView;
	private boolean showTopDivider;
	private View bottomDividerView;
	private boolean showBottomDivider;

	public CommGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.group_view_styleable);
		groupText = a.getString(2);
		showBottomDivider = a.getBoolean(0, true);
		showTopDivider = a.getBoolean(1, true);
		a.recycle();

		setOrientation(LinearLayout.VERTICAL);

		LinearLayout ll = (LinearLayout) View.inflate(getContext(), R.layout.comm_group_head_divider, null);
		groupTextView = (TextView) ll.getChildAt(0);
		topDividerView = ll.getChildAt(1);
		bottomDividerView = ll.getChildAt(2);

		groupTextView.setText(groupText);
		// Detaching is required because a view with a parent cannot be added elsewhere; addView
		// would throw IllegalStateException.
		ll.removeView(groupTextView);
		ll.removeView(topDividerView);
		ll.removeView(bottomDividerView);
	}

	private void addHeadAndFoot() {
		addView(groupTextView, 0);
		addView(topDividerView, 1);
		// Index -1 appends the divider after all XML-declared children.
		addView(bottomDividerView, -1);
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0)
			addHeadAndFoot();
	}
}

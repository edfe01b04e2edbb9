/*
 * Attached to a step's exit animation; only the end callback does anything.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Once a closed step has slid out, its view leaves the screen.
 */
final class FragmentAnimationListener implements Animation.AnimationListener {
	final UpdateAccountNameActivity activity;

	FragmentAnimationListener(UpdateAccountNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ViewGroup container = activity.getContentContainer();
		// Removes the last child, so the closing step's view must still be the container's last
		// child when the animation ends, or a different view is removed.
		container.removeViewAt(container.getChildCount() - 1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

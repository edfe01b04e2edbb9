/*
 * Runs a stack of support fragments for changing the account name without a FragmentManager,
 * calling their lifecycle methods directly and adding their views to the content container.
 * addFragment pushes a view, slides it in from the right when another is already showing, and
 * hides everything beneath it. Back navigation pops the top fragment, slides its view out and
 * shows the one below again. The stack starts with AccountNameFragment.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

import java.util.ArrayList;

public class UpdateAccountNameActivity
  extends BaseActivity
  {
	String currentAccount;
	String pendingEmail;
	String pendingPhone;
	String pendingName;
	String pendingPassword;
	/**
	 * Fragments in push order; the last one is on screen, and back navigation never pops the
	 * first.
	 */
	private ArrayList fragments = new ArrayList();
	String resendText = null;

	// Drives the fragment lifecycle by hand and stacks its view on top of the previous ones.
	private void addFragment(Fragment fragment) {
		fragment.onAttach(this);
		fragment.onCreate(null);
		ViewGroup container = getContentContainer();
		View view1 = fragment.onCreateView(getLayoutInflater(), container, null);
	    // Lifecycle calls run attach, create, create view, then activity-created, each with a null
	    // saved state.
	    fragment.onActivityCreated(null);

	    // The first fragment appears without animation. Later ones move from one full width to the
	    // right (RELATIVE_TO_SELF 1.0) to their place over 30 ms.
	    if (fragments.size() > 0) {
	      Animation slideLeft = new TranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
	      slideLeft.setDuration(30L);
	      view1.startAnimation(slideLeft);
	    }

	    container.addView(view1);
	    fragments.add(fragment);
	    // Every child but the newest is hidden; with three views, indexes 0 and 1 become GONE.
	    if (container.getChildCount() > 1) {
			for (int i = 0; i < container.getChildCount() - 1; i++) {
				container.getChildAt(i).setVisibility(View.GONE);
	        }
	    }
	}

	/**
	 * Lets other classes in the package push the next fragment.
	 */
	static void access$1800(UpdateAccountNameActivity activity, Fragment fragment) {
		activity.addFragment(fragment);
	}

	/**
	 * Builds the pop animation, from 0 to one full width to the right over 30 ms, with a
	 * FragmentAnimationListener bound to this activity.
	 */
	private Animation updateTitle() {
		Animation animation = new TranslateAnimation(1, 0.0F, 1, 1.0F, 1, 0.0F, 1, 0.0F);
	 	animation.setAnimationListener(new FragmentAnimationListener(this));
	  	animation.setDuration(30L);
	  	return animation;
	}

	@Override
	public final String getTitleText()
	{
		return getString(getStringRes("title_update_account_name"));
	}

	@Override
	public final void onBackClick(View v)
	{
		// With two or more fragments the top one is popped and animated out; with only one, the
		// base back handling runs.
		if (this.fragments.size() > 1) {
			Fragment fragment = (Fragment)fragments.remove(fragments.size() - 1);
			fragment.onDestroy();
			View view = fragment.getView();
			Animation animation = updateTitle();
			view.startAnimation(animation);
			// Shows the new top again, which addFragment had hidden.
			Fragment previousFragment = (Fragment)fragments.get(fragments.size() - 1);
			previousFragment.getView().setVisibility(View.VISIBLE);
		} else {
			super.onBackClick(v);
		}
	}

	@Override
	public void onBackPressed()
	{
		// System back follows the same rule as onBackClick.
		if (this.fragments.size() > 1) {
			Fragment fragment = (Fragment)fragments.remove(fragments.size() - 1);
			fragment.onDestroy();
			View view = fragment.getView();
			Animation animation = updateTitle();
			view.startAnimation(animation);
			Fragment previousFragment = (Fragment)fragments.get(fragments.size() - 1);
			previousFragment.getView().setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentAccount = getIntent().getStringExtra("current_account");
		resendText = getString(ResourceUtil.getResourceId(this, "string", "com_lenovo_lsf_string_resend"));
		addFragment(new AccountNameFragment(this, (byte) 0));
	}
}

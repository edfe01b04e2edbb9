/*
 * Supplies ViewPager pages from a list of BaseFragment instances given by the caller; the pager
 * asks getCount for the number of pages and getItem for each one.
 */
package so.contacts.hub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import so.contacts.hub.ui.BaseFragment;

public class HubPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments;

	public HubPagerAdapter(FragmentManager fm,List<BaseFragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// A null or empty list yields null; otherwise position must lie within the list.
		return fragments==null||fragments.size()==0?null:fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments==null?0:fragments.size();
	}

}

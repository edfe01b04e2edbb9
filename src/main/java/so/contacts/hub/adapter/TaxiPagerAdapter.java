/*
 * Supplies ViewPager pages from a caller-given list of TaxiBaseFragment instances. getItem
 * delegates to getPage, which other code can also call to reach a page with its taxi type.
 */
package so.contacts.hub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import so.contacts.hub.thirdparty.taxi.TaxiBaseFragment;

public class TaxiPagerAdapter extends FragmentPagerAdapter {
	
	private List<TaxiBaseFragment> mPages;
	
	public TaxiPagerAdapter(FragmentManager fm, List<TaxiBaseFragment> pages) {
		super(fm);
		mPages = pages;
	}
	
	public TaxiBaseFragment  getPage(int index){
		// A null or empty list yields null; otherwise index must lie within the list.
		if(mPages == null || mPages.size() == 0){
			return null;
		}
		TaxiBaseFragment page = mPages.get(index);
		return page;
	}

	@Override
	public int getCount() {
		if(mPages == null){
			return 0;
		}
		return mPages.size();
	}

	@Override
	public Fragment getItem(int position) {
		return getPage(position);
	}

}

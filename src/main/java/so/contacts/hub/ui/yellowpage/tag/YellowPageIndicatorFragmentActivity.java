/*
 * onCreate runs a fixed sequence: parseIntent, setContentView with the subclass layout, supplyTabs
 * to fill the tab list, one weighted title per tab, then the pager with its adapter, start page
 * and page listener. Every tab selection, whether from a title tap, a swipe or startup, ends in
 * onTabSelected. It marks the matching title as selected and hands the page's fragment to
 * onPageSelectedAction. Each TabInfo caches its fragment, set either when the adapter creates it
 * or when findFragment forces creation. onInitFragmentEnd fires once for each fragment made either
 * way.
 */
package so.contacts.hub.ui.yellowpage.tag;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;

/**
 * A screen of tabs: a row of tab titles over pages of fragments. Subclasses give the layout (with
 * the tab row yp_indicator_tabs and the pager yp_indicator_pager), the tabs and the tab to open
 * on, and hear when a tab's fragment is made and when a tab is selected.
 */
public abstract class YellowPageIndicatorFragmentActivity extends BaseRemindActivity {

    /** The tab to open on; parseIntent may set it. */
    protected int mCurrentTab;
    /** The tab the screen opened on. */
    protected int mComeinTab;

    /**
     * Package-private so the adapter and listeners in this package read the same list. It is
     * filled once, in onCreate.
     */
    final List<TabInfo> tabs = new ArrayList<TabInfo>();
    private LinearLayout tabRow;
    ViewPager pager;

    protected abstract int getMainViewResId();

    /**
     * Adds the tabs, in their order, and returns the tab to open on.
     */
    protected abstract int supplyTabs(List<TabInfo> tabs);

    protected abstract void onPageSelectedAction(int position, Fragment fragment);

    protected abstract void onInitFragmentEnd(int position, Fragment fragment);

    /**
     * Reads the opening intent; subclasses read their click parameters here.
     */
    protected void parseIntent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent runs before setContentView and supplyTabs, so values read from the intent
        // can shape the layout and the tabs.
        parseIntent();
        setContentView(getMainViewResId());
        mComeinTab = supplyTabs(tabs);
        // An out-of-range start tab falls back to the first tab, so returning 3 with three tabs
        // opens tab 0.
        if (mComeinTab < 0 || mComeinTab >= tabs.size()) {
            mComeinTab = 0;
        }
        tabRow = (LinearLayout) findViewById(R.id.yp_indicator_tabs);
        for (int i = 0; i < tabs.size(); i++) {
            TextView title = new TextView(this);
            title.setText(tabs.get(i).name);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(getResources().getColorStateList(R.color.yp_indicator_tab_text));
            title.setOnClickListener(new TabClickListener(this, i));
            // Width 0 with weight 1 gives every title an equal share of the row.
            tabRow.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        pager = (ViewPager) findViewById(R.id.yp_indicator_pager);
        pager.setAdapter(new TabPagerAdapter(this));
        pager.setCurrentItem(mComeinTab);
        // The listener is set after setCurrentItem, so the start page is not reported through it.
        // onTabSelected is called directly on the next line instead.
        pager.setOnPageChangeListener(new TabPageListener(this));
        onTabSelected(mComeinTab);
    }

    final void onTabSelected(int position) {
        mCurrentTab = position;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == position);
        }
        // findFragment may create the fragment here, before the pager has laid out that page.
        onPageSelectedAction(position, findFragment(position));
    }

    private Fragment findFragment(int position) {
        TabInfo tab = tabs.get(position);
        // Only an uncached tab needs work. instantiateItem, wrapped in startUpdate and
        // finishUpdate as PagerAdapter requires, either reattaches a fragment the manager already
        // holds or calls getItem, which runs createFragment.
        if (tab.fragment == null) {
            PagerAdapter adapter = pager.getAdapter();
            adapter.startUpdate(pager);
            Object item = adapter.instantiateItem(pager, position);
            adapter.finishUpdate(pager);
            // If getItem ran, createFragment has already cached the fragment and called
            // onInitFragmentEnd. This branch therefore covers only a fragment the manager already
            // held, and it avoids a second onInitFragmentEnd.
            if (tab.fragment == null && item instanceof Fragment) {
                tab.fragment = (Fragment) item;
                onInitFragmentEnd(position, tab.fragment);
            }
        }
        return tab.fragment;
    }

    final Fragment createFragment(int position) {
        TabInfo tab = tabs.get(position);
        // Fragment.instantiate needs the class to have a public no-argument constructor.
        tab.fragment = Fragment.instantiate(this, tab.fragmentClass.getName());
        onInitFragmentEnd(position, tab.fragment);
        return tab.fragment;
    }

    /**
     * One tab: its title and the fragment class of its page (the id is the caller's).
     */
    public static class TabInfo {
        final String name;
        final Class<? extends Fragment> fragmentClass;
        /**
         * Null until the page is first created; createFragment or findFragment fills it.
         */
        Fragment fragment;

        public TabInfo(Context context, int id, String name, Class<? extends Fragment> fragmentClass) {
            this.name = name;
            this.fragmentClass = fragmentClass;
        }
    }
}

/*
 * Shows movie stills from the "stills" extra in a ViewPager, opening at "selectedIndex", with a
 * counter such as "3/5" and an optional per-still description from "desc_arr".
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;

/**
 * 显示多张剧照图片
 */
public class MovieStillsShowActivity extends BaseRemindActivity {

	private MovieStillsPagerAdapter adapter = null;

	private int stillCount;

	private TextView indexText, descText;

	private String[] descriptions;

	/**
	 * Positions count from 0, so position 2 of 5 shows "3/5"; a description is set only when the
	 * array covers that position.
	 */
	final void showIndex(int position) {
		indexText.setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(
				stillCount).toString());
		if (descriptions != null && position < descriptions.length)
			descText.setText(descriptions[position]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_still);
		String[] stillsUrls = getIntent().getStringArrayExtra("stills");
		descriptions = getIntent().getStringArrayExtra("desc_arr");
		int selectId = getIntent().getIntExtra("selectedIndex", 0);
		setTitle(getIntent().getStringExtra("movie_name"));

		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		adapter = new MovieStillsPagerAdapter(this, this, stillsUrls);
		pager.setAdapter(adapter);
		pager.setCurrentItem(selectId);
		// Keeps up to five pages on each side alive, so nearby stills are not reloaded while
		// swiping.
		pager.setOffscreenPageLimit(5);

		pager.setOnPageChangeListener(new StillsPageListener(this));
		stillCount = stillsUrls.length;
		// The counter uses the index modulo the number of stills, while the pager was given the
		// raw value.
		selectId=selectId%stillCount;
		indexText = (TextView) findViewById(R.id.pager_index);
		descText = (TextView) findViewById(R.id.still_desc);
		showIndex(selectId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter.cancelImageLoading();
	}

}

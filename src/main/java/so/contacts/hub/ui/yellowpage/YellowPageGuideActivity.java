/*
 * Shows three guide images as swipeable full-screen pages in a ViewPager, and tapping the last
 * page closes the activity. The adapter builds an ImageView for each page on demand and never
 * removes pages itself, so the views stay in the pager until onDestroy frees their bitmaps and
 * empties it.
 */
package so.contacts.hub.ui.yellowpage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;

public class YellowPageGuideActivity extends Activity {
	private ViewPager mViewPager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yp_guide_activity);
		
		mViewPager = (ViewPager)findViewById(R.id.yp_guide_view_pager);
		GuideViewPagerAdapter adapter = new GuideViewPagerAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(0);
	}
	
	class GuideViewPagerAdapter extends PagerAdapter {
		private List<Integer> guideList;
		
		public GuideViewPagerAdapter() {
			initGuideRes();
		}
		
		private void initGuideRes() {
			guideList = new ArrayList<Integer>();
			guideList.add(R.drawable.yellow_page_guide_first);
			guideList.add(R.drawable.yellow_page_guide_second);
			guideList.add(R.drawable.yellow_page_guide_third);
		}
		
		/**
		 * Decodes the full-size resource into a new bitmap on every call, so each created page
		 * holds its own bitmap.
		 */
		private void loadData(int drawableRes, ImageView img) {
			img.setImageBitmap(BitmapFactory.decodeResource(getResources(), drawableRes));
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			//removing operation is done in onDestroy
		}

		@Override
		public int getCount() {
			// guideList is filled in the constructor, so this returns 3.
			return guideList == null ? 0 : guideList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView img = new ImageView(YellowPageGuideActivity.this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// Only the final page (index 2 of 3) gets the listener that closes the guide.
			if (position == guideList.size()-1) {
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						YellowPageGuideActivity.this.finish();
					}
				});
			}
			loadData(guideList.get(position), img);
			container.addView(img);
			return img;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so identity comparison
			// matches a page to its view.
			return view == object;
		}
	}
	
	@Override
	protected void onDestroy() {
		for (int i=0; i<mViewPager.getChildCount(); i++) {
			// The cast holds because the adapter only adds ImageViews to the pager.
			ImageView imgView = (ImageView)mViewPager.getChildAt(i);
			Drawable drawable = imgView.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				// Detaches the bitmap before recycling it so the view never draws a recycled
				// bitmap.
				imgView.setImageDrawable(null);
				imgView.setImageBitmap(null);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		mViewPager.removeAllViews();
		mViewPager = null;
		
		super.onDestroy();
	}
}

/*
 * Renders each coupon of a shared list as a list row with price, description, expiry date and a
 * thumbnail. The list it reads is the same ArrayList object the owning fragment holds. The
 * fragment's response handler appends coupons to that list and then calls notifyDataSetChanged,
 * which makes the new rows appear. Thumbnails are loaded through the fragment's image loader, so
 * that loader must already be built when rows are drawn.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.imageloader.ImageLoader;
import so.contacts.hub.R;
import so.contacts.hub.adapter.ImageAdapterBase;
import so.contacts.hub.util.DateUtil;

class CouponAdapter extends ImageAdapterBase {
	final CouponListFragment fragment;
	public CouponAdapter(CouponListFragment fragment, ArrayList list) {
		this.fragment = fragment;
		this.coupons = list;
	}

	/**
	 * Holds the fragment's own list object rather than a copy, so coupons appended elsewhere show
	 * up after notifyDataSetChanged.
	 */
	private ArrayList<KFCDiscountBean.Coupon> coupons;
	@Override
	public ImageLoader getImageLoader() {
		return fragment.imageLoader;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		// A new row is inflated once and its child views are cached in a holder stored as the
		// view's tag; recycled rows reuse that holder instead of calling findViewById again.
		if(convertView == null){
			holder = new CouponViewHolder();
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.yellowpage_fnb_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_wallpaper);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		}else{
			holder = (CouponViewHolder) convertView.getTag();
		}
		KFCDiscountBean.Coupon coupon = (KFCDiscountBean.Coupon) getItem(position);
		holder.priceView.setText(fragment.getString(R.string.yellowpage_kfc_discount, coupon.price));
		holder.descView.setText(coupon.desc);
		holder.dateView.setText(fragment.getString(R.string.coupon_valid,
				DateUtil.formatDate(coupon.end, "yyyy" + "年" + "MM"+ "月" + "dd" + "日")));
		
		fragment.imageLoader.loadImage(coupon.picSmall, holder.image);
		return convertView;
	}

}

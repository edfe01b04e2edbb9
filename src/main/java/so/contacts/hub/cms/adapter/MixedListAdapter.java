/*
 * Backs a list mixing ContentBean, GroupBuyGoodsInfoBySearch and YellowPageItemGoods entries, and
 * picks each row's binding and click handling by the item's runtime class. Every row is bound
 * through GoodsItemViews with the one ImageLoader built in the constructor. onItemClick is not an
 * adapter callback: the owning list must call it with the clicked position. It logs analytics and
 * routes through ActionDispatcher according to the item kind.
 */
package so.contacts.hub.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.imageloader.builder.ImageLoaderBuilder;
import com.imageloader.ImageLoader;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.adapter.ImageAdapterBase;
import so.contacts.hub.cms.bean.ContentBean;
import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.groupbuy.ui.GoodsItemViews;
import so.contacts.hub.search.bean.SearchGoodsBean;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.AnalyticsUtil;
import so.dratavia.findplug.LBSServiceGaode;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemGoods;

public class MixedListAdapter extends ImageAdapterBase {

	private LayoutInflater inflater;
	/**
	 * Used as given, with getCount treating null as empty. An item of any other class is ignored
	 * on click, and getView returns the passed-in view for it unchanged.
	 */
	private List<?> items;
	private ImageLoader imageLoader;
	private Context context;
	public MixedListAdapter(Context context,List<?> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoaderBuilder(context).build(false);
		this.context = context;
	}
	@Override
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	public void onItemClick(int position){
		// Ignores positions outside 0 to getCount()-1, so with a null list every click is dropped.
		if(position < 0 || position >= this.getCount()){
			return;
		}
		Object obj = items.get(position);
		if(obj instanceof ContentBean){
			// The event name joins the three open ids with underscores; for example, cp 3, service
			// 5 and goods 7 give cnt_goods_cont_click_3_5_7.
			ContentBean bean = (ContentBean) obj;
			
			//商城列表对应的统计事件
			AnalyticsUtil.onEvent(context, "cnt_goods_cont_click_"+bean.getOpen_cp_id()+"_"+
					bean.getOpen_service_id()+"_"+bean.getOpen_goods_id());
			
			ActionDispatcher.dispatch(context, bean.getClick_action(), 0);
			
		}
		else if(obj instanceof GroupBuyGoodsInfoBySearch){
			GroupBuyGoodsInfoBySearch bean = (GroupBuyGoodsInfoBySearch) obj;
			ActionDispatcher.openWebPage(context, context.getString(R.string.title_groupbuy), bean.groupUrlH5, 0L);
		}
		else if(obj instanceof YellowPageItemGoods){
			SearchGoodsBean bean = ((YellowPageItemGoods)obj).getData();
			// Only this branch checks for missing data. Its event name joins cpid, appid and id
			// with underscores, in the same way as the ContentBean branch.
			if(bean != null){
				ActionDispatcher.openGoodsDetail(context, bean.getName(), bean.trade_url, 
						   null, bean.appid,bean.id,bean.appname,bean.entry_url);
				
				//搜索统计事件，搜索了商城与跳转了商城之后统计
				AnalyticsUtil.onEvent(context, "cnt_goods_search_click_"+bean.cpid+"_"+
						bean.appid+"_"+bean.id);
			}
		}
	}
	/**
	 * Releases the loader but keeps the reference, so getImageLoader still returns it afterwards.
	 */
	public void release(){
		if(imageLoader != null){
			imageLoader.release();
		}
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	@Override
	public int getItemViewType(int position) {
		// An item of no listed class falls back to 0, which stays within the three types that
		// getViewTypeCount declares.
		int type = 0;
		Object obj = items.get(position);
		if(obj instanceof ContentBean){
			type = 0 ;
		}
		else if(obj instanceof GroupBuyGoodsInfoBySearch){
			type = 1;
		}
		else if(obj instanceof YelloPageItem){
			type = 2;
		}
		return type;
	}
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		Object obj = items.get(position);
		View view = contentView;
		if(obj instanceof ContentBean){
			ContentBean bean = (ContentBean) obj;
			int distance = -1;
			double  lat= bean.getLatitude();
			double lon = bean.getLongitude();
			// Distance stays -1 unless latitude is positive. Otherwise it is the straight-line
			// distance from LBSServiceGaode's current location, truncated to int.
			if(lat > 0){
				LatLng cLatLng = new LatLng(LBSServiceGaode.getLocLatitude(), LBSServiceGaode.getLocLongitude());
				 distance = (int)AMapUtils.calculateLineDistance(cLatLng,new LatLng(lat,lon));
			}
			
			// Prices pass through their string form into doubles, so text that is not a number
			// throws NumberFormatException.
			double price = Double.parseDouble(bean.getPrice()+"");
			double source_price = Double.parseDouble(bean.getSource_price()+"");
			String supplier = null;
			// Supplier is the provider field of the click action's cp_info JSON. With two or more
			// space-separated parts only the second is kept, so X Y becomes Y. A single word stays
			// whole, and a JSON parse failure leaves supplier null.
			if(!TextUtils.isEmpty(bean.getClick_action().getCp_info())){
				try {
					JSONObject cpObj = new JSONObject(bean.getClick_action().getCp_info());
					supplier = cpObj.optString("provider");
					if(!TextUtils.isEmpty(supplier)){
						String sArray[] = supplier.split(" ");
						if(sArray.length >= 2){
							supplier = sArray[1];
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			
			view = GoodsItemViews.bindGoodsItemWithSuffix(context,contentView, imageLoader,
						bean.getImg_url(),
						bean.getTitle(),
						bean.getDescription(),
						price,source_price, bean.getPrice_unit(), 
						bean.getSold_count(),
						distance,supplier);
		}
		else if(obj instanceof GroupBuyGoodsInfoBySearch){
			GroupBuyGoodsInfoBySearch bean = (GroupBuyGoodsInfoBySearch) obj;
			 view = GoodsItemViews.bindSearchGoodsItem(contentView, bean, context, imageLoader);
		}
		else if(obj instanceof YellowPageItemGoods){
			SearchGoodsBean bean = ((YellowPageItemGoods)obj).getData();
			// Distance is -1 here, and the supplier text is from_cpname formatted with the app
			// name. fav_price is shown as the price, and price is shown as the source price.
			view = GoodsItemViews.bindGoodsItemWithSuffix(context, contentView, imageLoader, bean.icon, 
					bean.getName(),bean.desc, bean.fav_price, bean.price,bean.price_unit, 
					bean.sold_count,-1, context.getString(R.string.from_cpname,bean.appname));
			
		}
		return view;
	}
	
}

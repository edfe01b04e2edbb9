/*
 * Describes one goods item found by search in public fields: category, real and favoured price,
 * price unit, links, images, status, seller and app ids and names, and description. It is a
 * Serializable SourceItemObject, and sold_count starts at -1 until it is set.
 */
package so.contacts.hub.search.bean;

import java.io.Serializable;

import so.dratavia.findplug.SourceItemObject;

public class SearchGoodsBean extends  SourceItemObject implements Serializable{

	    /**分类**/
		 public String category;
		    
		    /**
		     * 跳转的url
		     */
		    public String entry_url;
		    
		    /**
		     * 收藏价格
		     */
		    public double fav_price;
		    
		    /**
		     * 图片(大图)
		     */
		    public String icon;
		    
		    /**
		     * 外部id
		     */
		    public long id;
		    
		    /**
		     * 数量
		     */
		    public long num;
		    
		    /**真实价格**/
		    public double price;
		    
		    /**
		     * 价格单位
		     */
		    public String price_unit;
		    
		    /**
		     * 状态
		     */
		    public int status;
		    
		    /**
		     * 物品购物链接
		     */
		    public String trade_url;
		    
		    /**
		     * 角标
		     */
		    public long sold_count = -1L;
		    
		    public String detail_images;
		    
		    /**
		     * 商家ID
		     */
		    public long cpid;
		    
		    /**
		     * 商家名称
		     */
		    public String cpname;
		    
		    /**
		     * APPID
		     */
		    public long appid;
		    
		    /**
		     * App名称
		     */
		    public String appname;
		    
		    /**
		     * 描述
		     */
		    public String desc;

				/**
				 * Goods carry no position, so latitude and longitude both return 0, which callers
				 * cannot tell apart from a real point at 0, 0.
				 */
				@Override
				public double getLatitude() {
					return 0;
				}

				@Override
				public double getLongitude() {
					return 0;
				}


				
}

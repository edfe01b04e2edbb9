/*
 * Carries one group-buy deal attached to a shop, with its text, images, links, list and current
 * prices, sales count, dates and distance; BaiduBusiness keeps a list of these in its deals field.
 */
package so.dratavia.findplug;

import java.io.Serializable;
import java.util.ArrayList;

public class BaiduBusinessGroupBuyInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public String id;
    public String address;
    public String title;
    public String description;
    public ArrayList<String> categories;
    public ArrayList<String> regions;
    public String image_url;
    public String s_image_url;
    public String url;
    public String deal_id;
    public String deal_url;
    public String deal_h5_url;
    public double list_price;
    public double current_price;
    public String purchase_count;
    public String purchase_deadline;
    public String publish_date;
    public int distance;
}

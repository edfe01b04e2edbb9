/*
 * Serializable holder of one deal with public fields set by the parser. Its lists hold String and
 * SimpleBusinessInfo, both Serializable, so the whole deal serializes.
 */
package so.contacts.hub.groupbuy.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One deal of a search answer, as NormalGroupBuyGoodsParser fills it.
 */
public class GroupBuyGoodsInfoBySearch implements Serializable {

    private static final long serialVersionUID = 1L;

    public String groupId;
    public String title;
    public String description;
    public String city;
    public double primePrice;
    public double currentPrice;
    /** Metres from the searched position; -1 when the search had none. */
    public int distance;
    public ArrayList<String> regions;
    public ArrayList<String> categories;
    public int purchaseCount;
    public String purchaseDeadline;
    public String publishDate;
    public String imageUrl;
    public String smallImageUrl;
    /** The deal's page for phones; taps open it. */
    public String groupUrlH5;
    /**
     * Declared with the simple shop type, which BusinessInfo extends, so fuller shop objects fit
     * here too.
     */
    public ArrayList<SimpleBusinessInfo> businessInfos;
}

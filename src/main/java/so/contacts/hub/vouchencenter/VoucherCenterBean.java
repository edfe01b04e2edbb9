/*
 * Serializable list item for one claimable voucher, parsed from the page response and bound by the
 * adapter. The screen reads rest_count and is_getted to decide whether a row is usable: 0 left or
 * is_getted 1 disables it. It also changes those two fields locally after a take attempt. c_time
 * feeds the activity's min/max paging time, and id is sent as voucher_id when taking.
 */
package so.contacts.hub.vouchencenter;

import java.io.Serializable;

public class VoucherCenterBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Gson matches these field names against the JSON keys, so renaming one breaks parsing.
     */
    private long id;
    private String title;
    private String desc;
    private int flag;
    private int count;
    private int is_show;
    /**
     * Shown after the currency string with a strikethrough.
     */
    private int price;
    private int rest_count;
    //图片地址
    private String imgurl;
    //优惠券是否已领取
    private int is_getted;
    private long c_time;
    private long m_time;

    public long getC_time() {
        return c_time;
    }

    public int getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public int getFlag() {
        return flag;
    }

    public long getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getIs_getted() {
        return is_getted;
    }

    public int getIs_show() {
        return is_show;
    }

    public long getM_time() {
        return m_time;
    }

    public int getPrice() {
        return price;
    }

    public int getRest_count() {
        return rest_count;
    }

    public String getTitle() {
        return title;
    }

    public void setC_time(long cTime) {
        c_time = cTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIs_getted(int isGetted) {
        is_getted = isGetted;
    }

    public void setIs_show(int isShow) {
        is_show = isShow;
    }

    public void setM_time(long mTime) {
        m_time = mTime;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRest_count(int restCount) {
        rest_count = restCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

/*
 * Holds one vehicle's violation query result: plate number, province, city, totals and the raw
 * result HTML. The per-record list is parsed from that HTML with Jsoup the first time it is asked
 * for, then cached in detailList. The totals are set separately and are never computed from the
 * parsed list.
 */
package so.contacts.hub.trafficoffence.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ViolationInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private int no;// 违章条数
    private int totalpoint;// 违章记分总数
    private int totalfine;// 扣款总数
    private String html;// 违章记录HTML
    private String carno;// 车牌号码
    private List<ViolationDetailBean> detailList;// 违章详情列表
    private String carprovince;// 车牌所属省
    private String carcity;// 车牌所属城市

    public ViolationInfoBean() {
        no = 0;
        totalpoint = 0;
        totalfine = 0;
    }

    /**
     * Arguments are plate number, province and city; html starts empty, so parsing gives an empty
     * list until real HTML is set.
     */
    public ViolationInfoBean(String s, String s1, String s2) {
        carno = s;
        no = 0;
        totalpoint = 0;
        totalfine = 0;
        html = "";
        carprovince = s1;
        carcity = s2;
    }

    public static long getSerialVersionUID() {
        return 1L;
    }

    public String getCarProvince() {
        return carprovince;
    }

    public String getCarcity() {
        return carcity;
    }

    public String getLicenseNum() {
        return carno;
    }

    public int getTotalFines() {
        return totalfine;
    }

    public int getTotalPoints() {
        return totalpoint;
    }

    /**
     * Parses only while the cache is null. Setting new HTML later does not clear the cache, so
     * call parseHTMLtoBeanList to refresh it.
     */
    public List<ViolationDetailBean> getViolatioDetailList() {
        if (detailList == null) {
            parseHTMLtoBeanList();
        }
        return detailList;
    }

    public String getViolationHtml() {
        return html;
    }

    public int getViolationNum() {
        return no;
    }

    /**
     * Each div.oneres block becomes one bean, and its fields are read from elements matched by
     * class.
     */
    public List<ViolationDetailBean> parseHTMLtoBeanList() {
        List<ViolationDetailBean> list = new ArrayList<ViolationDetailBean>();
        if (!(TextUtils.isEmpty(html))) {
            Document document = Jsoup.parse(html);
            for (Iterator iterator = document.select("div.oneres").iterator(); iterator
                    .hasNext();) {
                Element element = (Element) iterator.next();
                ViolationDetailBean bean = new ViolationDetailBean();
                try {
                    // If a selector matches nothing, first() returns null and text() throws; the
                    // bean keeps only the fields set before that. For example, a missing b.point
                    // leaves both point and fine null.
                    bean.setReason(element.select("p.violation_type").first().text());
                    bean.setTime(element.select("p.time").first().text());
                    bean.setAddress(element.select("p.address").first().text());
                    bean.setPoint(element.select("b.point").first().text());
                    bean.setFine(element.select("b.fine").first().text());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A bean is added even when filling it failed, so the list length always equals
                // the number of div.oneres blocks.
                list.add(bean);
            }
        }
        // Replaces any earlier cache, including one set through setViolatioDetailList.
        detailList = list;
        return list;
    }

    public void setCarProvince(String s) {
        carprovince = s;
    }

    public void setCarcity(String s) {
        carcity = s;
    }

    public void setLicenseNum(String s) {
        carno = s;
    }

    public void setTotalFines(int i) {
        totalfine = i;
    }

    public void setTotalPoints(int i) {
        totalpoint = i;
    }

    public void setViolatioDetailList(List<ViolationDetailBean> list) {
        detailList = list;
    }

    public void setViolationHtml(String s) {
        html = s;
    }

    public void setViolationNum(int i) {
        no = i;
    }

    @Override
    public String toString() {
        return "TrafficOffenceBean{no='" + no + "', totalpoint="
                + totalpoint + ", totalfine=" + totalfine + ", html="
                + html + ", carno='" + carno + "', detailList="
                + detailList + ", carprovince=" + carprovince
                + ", carcity=" + carcity + "}";
    }
}

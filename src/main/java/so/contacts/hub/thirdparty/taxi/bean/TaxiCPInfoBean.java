/*
 * A provider tab of the taxi home. Sorting a list of these orders the tabs by sort.
 */
package so.contacts.hub.thirdparty.taxi.bean;

/**
 * A taxi provider of the taxi home's tabs: its screen, icon, name, type (1 Kuaidi, 2 Didi,
 * 3 Uber), place among the tabs (sort, lowest first) and whether its tab can be opened.
 */
public class TaxiCPInfoBean implements Comparable<TaxiCPInfoBean> {

    public String cp_activity_name;
    public int cp_icon;
    public String cp_name;
    public int cp_type;
    public int sort;
    public boolean isEnable = true;

    @Override
    public int compareTo(TaxiCPInfoBean another) {
        // Compares rather than subtracts, so extreme values such as Integer.MIN_VALUE and
        // Integer.MAX_VALUE still order correctly. For example, sort 1 against sort 3 gives -1.
        // Equal sorts give 0, so the order of equal tabs is up to the sorting algorithm.
        return sort < another.sort ? -1 : (sort == another.sort ? 0 : 1);
    }
}

/*
 * Sorts HomeCouponBean items by their sort value, smallest first.
 */
package so.contacts.hub.citydb;

import java.util.Comparator;

import so.contacts.hub.cms.bean.HomeCouponBean;

/**
 * Orders by the server's sort field, ascending.
 */
class HomeCouponBeanComparator implements Comparator<HomeCouponBean> {
    final CmsDataDao dao;

    HomeCouponBeanComparator(CmsDataDao dao) {
        this.dao = dao;
    }

    @Override
    public int compare(HomeCouponBean lhs, HomeCouponBean rhs) {
        // Sort 4 against 4 gives 0, so the comparator treats those two items as equal.
        return lhs.getSort() - rhs.getSort();
    }
}

/*
 * Sorts ActiviteBean items by their sort value, smallest first.
 */
package so.contacts.hub.citydb;

import java.util.Comparator;

import so.contacts.hub.cms.bean.ActiviteBean;

/**
 * Orders by the server's sort field, ascending.
 */
class ActiviteBeanComparator implements Comparator<ActiviteBean> {
    final CmsDataDao dao;

    ActiviteBeanComparator(CmsDataDao dao) {
        this.dao = dao;
    }

    @Override
    public int compare(ActiviteBean lhs, ActiviteBean rhs) {
        // Sort 3 against 5 gives -2, so the item with 3 comes first.
        return lhs.getSort() - rhs.getSort();
    }
}

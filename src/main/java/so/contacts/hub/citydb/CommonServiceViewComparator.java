/*
 * Sorts FunView entries by their sort value, smallest first.
 */
package so.contacts.hub.citydb;

import java.util.Comparator;

import so.contacts.hub.cms.bean.FunView;

/**
 * Orders by the server's sort field, ascending.
 */
class CommonServiceViewComparator implements Comparator<FunView> {
    final CmsDataDao dao;

    CommonServiceViewComparator(CmsDataDao dao) {
        this.dao = dao;
    }

    @Override
    public int compare(FunView lhs, FunView rhs) {
        // Sort 2 against 1 gives 1, so the entry with 1 comes first.
        return lhs.getSort() - rhs.getSort();
    }
}

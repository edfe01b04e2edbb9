/*
 * Orders content beans by ascending sort value by returning the difference of the two values. For
 * example, sorts 3 and 5 give -2, so the bean with 3 comes first.
 */
package so.contacts.hub.cms.manager;

import java.util.Comparator;

import so.contacts.hub.cms.bean.ContentBean;

class ContentBeanSortComparator implements Comparator {
	final ContentConfigManager manager;
	ContentBeanSortComparator(ContentConfigManager contentConfigManager){
		manager = contentConfigManager;
	}

    @Override
    public int compare(Object o1, Object o2) {
        ContentBean n1 = (ContentBean) o1;
        ContentBean n2 = (ContentBean) o2;
        int sort = n1.getSort() - n2.getSort();
        return sort;
    }
}

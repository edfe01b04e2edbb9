/*
 * Orders content views by ascending sort value for queryContentConfig. Views with equal sort
 * values compare as 0 and keep their order, because Collections.sort is stable.
 */
package so.contacts.hub.cms.manager;

import java.util.Comparator;

import so.contacts.hub.cms.bean.ContentView;

class ContentViewSortComparator implements Comparator {
	final ContentConfigManager manager;
	ContentViewSortComparator(ContentConfigManager contentConfigManager){
		manager = contentConfigManager;
	}

    @Override
    public int compare(Object o1, Object o2) {
        ContentView n1 = (ContentView) o1;
        ContentView n2 = (ContentView) o2;
        int sort = n1.getSort() - n2.getSort();
        return sort;
    }

}

/*
 * Carries the parameters of one search: words, category, city, position, paging, sort, deal
 * filter, entry type, source and a needHead flag. Each field has a plain getter and setter that
 * store and return values unchanged. clone builds a new copy field by field, and toString prints a
 * short summary of some fields.
 */
package so.contacts.hub.search.bean;

import java.io.Serializable;

public class SearchInfo implements Serializable {
    private int entry_type;
    private int source;
    private String words;
    private String category;
    private String city;
    private double longitude;
    private double latitude;
    /**
     * page and limit are stored unchecked; nothing here keeps them positive.
     */
    private int page;
    private int limit;
    private int dianping_sort;
    private int has_deal;
    
    private boolean needHead;
    
    private static final long serialVersionUID = 1L;

    /**
     * Builds the copy with new SearchInfo rather than super.clone, so the class needs no Cloneable
     * and throws no CloneNotSupportedException. The result is always exactly a SearchInfo, even on
     * a subclass, so subclass fields are not carried over. Strings are shared, which is harmless
     * because they are immutable.
     */
    @Override
    public SearchInfo clone() {
        SearchInfo info = new SearchInfo();
        info.entry_type = entry_type;
        info.words = words;
        info.category = category;
        info.city = city;
        info.longitude = longitude;
        info.latitude = latitude;
        info.page = page;
        info.limit = limit;
        info.source = source;
        info.dianping_sort = dianping_sort;
        info.has_deal = has_deal;
        info.needHead = needHead;
        return info;
    }

    public String getCategory() {
        return category;
    }

    public String getCity() {
        return city;
    }

    public int getDianpingSort() {
        return dianping_sort;
    }

    public int getEntry_type() {
        return entry_type;
    }

    public int getHas_deal() {
        return has_deal;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getLimit() {
        return limit;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getPage() {
        return page;
    }

    public int getSource() {
        return source;
    }

    public String getWords() {
        return words;
    }

    public boolean isNeedHead() {
        return needHead;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDianpingSort(int mDp_sort) {
        this.dianping_sort = mDp_sort;
    }

    public void setEntry_type(int mEntry_type) {
        this.entry_type = mEntry_type;
    }

    public void setHas_deal(int mHas_deal) {
        this.has_deal = mHas_deal;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNeedHead(boolean needHead) {
        this.needHead = needHead;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setWords(String words) {
        this.words = words;
    }
    
	/**
	 * Prints only words, entry type, category, city, limit and needHead; position, page, source,
	 * sort and deal filter are left out, so two different searches can print the same text.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("SearchInfo words:").append(words).append(" entry:").append(entry_type)
			.append(" category:").append(category).append(" city:").append(city)
			.append(" limit:").append(limit).append(" needHead:").append(needHead);
		return sb.toString();
	}
}

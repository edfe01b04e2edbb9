/*
 * Groups strategy sources under a title with a limit; it is the element type of the result list in
 * QrySearchStrategyRsp.
 */
package so.contacts.hub.search.bean;

import java.io.Serializable;
import java.util.List;

public class SearchStrategyCategoryBean implements Serializable {
	private List<SearchStrategyBean> sources;
	private String title;	//searchstrategy name
	/**
	 * limit is kept as given and is not enforced against the size of sources here.
	 */
	private int limit;
	private static final long serialVersionUID = 1L;

	public int getLimit() {
		return limit;
	}

	public List<SearchStrategyBean> getSources() {
		return sources;
	}

	public String getTitle() {
		return title;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSources(List<SearchStrategyBean> sources) {
		this.sources = sources;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

/*
 * Holds the reply to a search-strategy query: a hit count and a list of categories, each grouping
 * strategy sources under a title and limit.
 */
package so.contacts.hub.search.bean;

import java.util.List;

import so.contacts.hub.http.bean.BaseResponseData;

public class QrySearchStrategyRsp extends BaseResponseData {
	/**
	 * hits is stored as given and is not checked against the size of result.
	 */
	private int hits;
	private List<SearchStrategyCategoryBean> result;
	private static final long serialVersionUID = 1L;

	public int getHits() {
		return hits;
	}

	public List<SearchStrategyCategoryBean> getResult() {
		return result;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public void setResult(List<SearchStrategyCategoryBean> result) {
		this.result = result;
	}

}

/*
 * Describes one search strategy: a SearchInfo with a factory, ordering, out time, service name and
 * sort number, each stored and returned unchanged.
 */
package so.contacts.hub.search.bean;

/**
 * Inherits clone from SearchInfo, which returns a plain SearchInfo, so a copy keeps none of
 * factory, orderby, out_time, service_name or sort.
 */
public class SearchStrategyBean extends SearchInfo {
	private String factory;
	private String orderby;		//排序
	private long out_time;
	private String service_name;
	private int sort;
	private static final long serialVersionUID = 1L;
	
	public String getFactory() {
		return factory;
	}

	public String getOrderby() {
		return orderby;
	}

	public long getOut_time() {
		return out_time;
	}

	public String getService_name() {
		return service_name;
	}

	public int getSort() {
		return sort;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public void setOut_time(long out_time) {
		this.out_time = out_time;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}

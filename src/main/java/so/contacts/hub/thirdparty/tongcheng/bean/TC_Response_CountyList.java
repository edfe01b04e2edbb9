/*
 * Pairs a list of county beans with a count; the two are set independently, so nothing keeps
 * totalCount equal to the list size.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import java.util.List;

public class TC_Response_CountyList extends TC_Response_BaseData {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setCountyList runs; the getter hands back the stored reference as is.
	 */
	private  List <TC_CountyBean> countyList = null;
	
	private  int totalCount;

	

	public List<TC_CountyBean> getCountyList() {
		return countyList;
	}

	

	public int getTotalCount() {
		return totalCount;
	}

	

	public void setCountyList(List<TC_CountyBean> countyList) {
		this.countyList = countyList;
	}

	

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	

	
	
}

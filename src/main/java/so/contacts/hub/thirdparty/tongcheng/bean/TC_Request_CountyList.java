/*
 * Request for the counties of one city; a null cityId leaves the body empty.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_Request_CountyList extends TC_Request_BaseData
{
	private String cityId;

	public void setCityId(String cityId)
	{
		this.cityId = cityId;
	}
}

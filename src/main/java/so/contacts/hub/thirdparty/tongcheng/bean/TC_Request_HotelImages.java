/*
 * Request for one page of a hotel's pictures. page and pageSize are primitives, so both are always
 * sent, as 0 when unset.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_Request_HotelImages extends TC_Request_BaseData
{
	private String hotelId;
	private int page;
	private int pageSize;

	public void setHotelId(String hotelId)
	{
		this.hotelId = hotelId;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}
}

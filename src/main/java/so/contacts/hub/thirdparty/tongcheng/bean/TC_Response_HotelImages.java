/*
 * Carries one page of hotel image beans together with paging figures, an image base URL and size
 * code data. Every field is stored and returned exactly as given, with no check that page,
 * pageSize, totalPage and totalCount agree with each other or with the list length.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import java.util.List;

public class TC_Response_HotelImages extends TC_Response_BaseData {

	private static final long serialVersionUID = 1L;

	private String imageBaseUrl;
	
	/**
	 * Kept by reference, so later changes to the list passed in show through getSizeCodeList.
	 */
	private List< String >  sizeCodeList;
		
	private String sizeCodeListWatermark;
	
	private int  totalCount;
	
	private int totalPage;
	
	private int page;
	
	private int  pageSize;

	/**
	 * Null until setHotelImageList runs, while the int paging fields default to 0, so an unset
	 * page reads the same as page 0.
	 */
	private List <TC_HotelImageBean> hotelImageList = null;
	
	

	public List<TC_HotelImageBean> getHotelImageList() {
		return hotelImageList;
	}

	

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	

	public int getPage() {
		return page;
	}

	

	public int getPageSize() {
		return pageSize;
	}

	

	public List<String> getSizeCodeList() {
		return sizeCodeList;
	}

	

	public String getSizeCodeListWatermark() {
		return sizeCodeListWatermark;
	}

	

	public int getTotalCount() {
		return totalCount;
	}

	

	public int getTotalPage() {
		return totalPage;
	}

	

	public void setHotelImageList(List<TC_HotelImageBean> hotelImageList) {
		this.hotelImageList = hotelImageList;
	}

	

	public void setImageBaseUrl(String imageBaseUrl) {
		this.imageBaseUrl = imageBaseUrl;
	}

	

	public void setPage(int page) {
		this.page = page;
	}

	

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	

	public void setSizeCodeList(List<String> sizeCodeList) {
		this.sizeCodeList = sizeCodeList;
	}

	

	public void setSizeCodeListWatermark(String sizeCodeListWatermark) {
		this.sizeCodeListWatermark = sizeCodeListWatermark;
	}

	

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	
}

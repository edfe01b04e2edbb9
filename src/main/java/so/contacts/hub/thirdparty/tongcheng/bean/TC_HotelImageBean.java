/*
 * One image of a hotel, filled field by field through its setters. imageUrl is relative, so a full
 * address needs the response's imageBaseUrl in front of it.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_HotelImageBean extends TC_BaseData {
	private static final long serialVersionUID = 1L;
	private String imageId;
	private String imageName;
	/**
	 * The path under the response's imageBaseUrl.
	 */
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}

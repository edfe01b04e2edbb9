/*
 * Read-only record of one hotel that declares only getters. The detail screen passes it whole as
 * the serializable extra "HotelInfo". The info screen takes its name as the title and its
 * introduction as the text.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * A hotel's details: name, address, picture, rating, star class and introduction.
 */
public class TC_HotelInfoBean extends TC_BaseData {
	private static final long serialVersionUID = 1L;
	private String hotelId;
	private String hotelName;
	private String address;
	private String img;
	/** The guests' rating, 0 to 5. */
	private double markNum;
	private String starRatedName;
	private String intro;

	public String getHotelId() {
		return hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getAddress() {
		return address;
	}

	public String getImg() {
		return img;
	}

	public double getMarkNum() {
		return markNum;
	}

	public String getStarRatedName() {
		return starRatedName;
	}

	public String getIntro() {
		return intro;
	}
}

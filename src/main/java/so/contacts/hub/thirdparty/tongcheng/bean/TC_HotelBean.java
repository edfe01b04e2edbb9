/*
 * Hotel search row with getters only. Prices, rates and distance are doubles, so a field missing
 * from the answer reads 0 rather than null.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * A hotel of a search: name, picture, lowest room price, cash-back, rating, star class, business
 * area and distance from the searcher in metres (0 when unknown).
 */
public class TC_HotelBean extends TC_BaseData {
	private static final long serialVersionUID = 1L;
	private String hotelId;
	private String hotelName;
	private String img;
	private double lowestPrice;
	private double bonusRate;
	private double markNum;
	private String starRatedName;
	private String bizSectionName;
	/**
	 * Compare with 0 to detect an unknown distance, since a double cannot be null.
	 */
	private double distance;

	public String getHotelId() {
		return hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public String getImg() {
		return img;
	}

	public double getLowestPrice() {
		return lowestPrice;
	}

	public double getBonusRate() {
		return bonusRate;
	}

	public double getMarkNum() {
		return markNum;
	}

	public String getStarRatedName() {
		return starRatedName;
	}

	public String getBizSectionName() {
		return bizSectionName;
	}

	public double getDistance() {
		return distance;
	}
}

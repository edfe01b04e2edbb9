/*
 * Describes one traffic entry as a distance and three text fields, each kept in a plain field with
 * a getter and setter and no conversion or validation.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_TrafficInfoBean extends TC_BaseData {

	private static final long serialVersionUID = 1L;
	
	/**
	 * A primitive float, so an unset distance reads as 0.0 rather than null and looks the same as
	 * a real zero.
	 */
	private  float  distance;
	private  String  startLocation;
	private  String  arrivalWay;
	private  String  locationName;
	

	public String getArrivalWay() {
		return arrivalWay;
	}

	

	public float getDistance() {
		return distance;
	}

	

	public String getLocationName() {
		return locationName;
	}

	

	public String getStartLocation() {
		return startLocation;
	}

	

	public void setArrivalWay(String arrivalWay) {
		this.arrivalWay = arrivalWay;
	}

	

	public void setDistance(float distance) {
		this.distance = distance;
	}

	

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	

	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}

	
	
}

/*
 * Describes one hotel room type: its id, name, photo, floor, area, bed, breakfast and amenity
 * flags, plus the price policies offered for it. Values are only stored and returned.
 * TCHotelRoomWithPricePolicyBean copies the descriptive fields out of this class and pairs them
 * with one entry of the policy list.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

import java.util.List;

/**
 * 酒店房型
 * 
 */
public class TC_HotelRoomBean extends TC_BaseData
{
	private static final long serialVersionUID = 1L;
	/**
	 * The int fields ADSL, allowAddBed, noSmoking and ownBath read 0 until set.
	 */
	private int ADSL;
	private int allowAddBed;
	private String allowAddBedRemark;
	private String area;
	private String bed;
	private String breakfast;
	private String floor;
	private int noSmoking;
	private int ownBath;
	private String photoUrl;
	/**
	 * The setter keeps the caller's list reference and the getter returns that same list, so
	 * changes made through either side are seen by both; it is null until set.
	 */
	private List<TC_HotelRoom_PricePolicyInfoBean> pricePolicyList;
	private String roomName;
	private String roomTypeId;
	private String roomTypeRemark;

	/**
	 * Static accessor that returns the serialization version constant 1.
	 */
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}

	public int getADSL()
	{
		return ADSL;
	}

	/**
	 * Named AddBed but reads the allowAddBed field; setAddBed writes the same field.
	 */
	public int getAddBed()
	{
		return allowAddBed;
	}

	public String getAllowAddBedRemark()
	{
		return allowAddBedRemark;
	}

	public String getArea()
	{
		return area;
	}

	public String getBed()
	{
		return bed;
	}

	public String getBreakfast()
	{
		return breakfast;
	}

	public String getFloor()
	{
		return floor;
	}

	public int getNoSmoking()
	{
		return noSmoking;
	}

	public int getOwnBath()
	{
		return ownBath;
	}

	public String getPhotoUrl()
	{
		return photoUrl;
	}

	public List<TC_HotelRoom_PricePolicyInfoBean> getPricePolicyList()
	{
		return pricePolicyList;
	}

	public String getRoomName()
	{
		return roomName;
	}

	public String getRoomTypeId()
	{
		return roomTypeId;
	}

	public String getRoomTypeRemark()
	{
		return roomTypeRemark;
	}

	/**
	 * The parameter name differs from the field ADSL, so the assignment needs no this qualifier.
	 */
	public void setADSL(int aDSL)
	{
		ADSL = aDSL;
	}

	public void setAddBed(int allowAddBed)
	{
		this.allowAddBed = allowAddBed;
	}

	public void setAllowAddBedRemark(String allowAddBedRemark)
	{
		this.allowAddBedRemark = allowAddBedRemark;
	}

	public void setArea(String area)
	{
		this.area = area;
	}

	public void setBed(String bed)
	{
		this.bed = bed;
	}

	public void setBreakfast(String breakfast)
	{
		this.breakfast = breakfast;
	}

	public void setFloor(String floor)
	{
		this.floor = floor;
	}

	public void setNoSmoking(int noSmoking)
	{
		this.noSmoking = noSmoking;
	}

	public void setOwnBath(int ownBath)
	{
		this.ownBath = ownBath;
	}

	public void setPhotoUrl(String photoUrl)
	{
		this.photoUrl = photoUrl;
	}

	public void setPricePolicyList(List<TC_HotelRoom_PricePolicyInfoBean> pricePolicyList)
	{
		this.pricePolicyList = pricePolicyList;
	}

	public void setRoomName(String roomName)
	{
		this.roomName = roomName;
	}

	public void setRoomTypeId(String roomTypeId)
	{
		this.roomTypeId = roomTypeId;
	}

	public void setRoomTypeRemark(String roomTypeRemark)
	{
		this.roomTypeRemark = roomTypeRemark;
	}
}

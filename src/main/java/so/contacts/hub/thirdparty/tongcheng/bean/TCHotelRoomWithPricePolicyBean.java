/*
 * Combines a hotel room type and one of its price policies into a single object. The constructor
 * that takes a TC_HotelRoomBean copies the room's descriptive fields through the inherited
 * setters. setPricePolicyInfo then copies every policy field from a
 * TC_HotelRoom_PricePolicyInfoBean into the fields declared here. The two steps write separate
 * fields, so they can run in either order. Calling setPricePolicyInfo again replaces all policy
 * values at once.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

/**
 * 酒店房价政策
 * 
 */
public class TCHotelRoomWithPricePolicyBean extends TC_HotelRoomBean
{
	/**
	 * Explicit Java serialization version; the class is Serializable through TC_BaseData, and
	 * changing this value makes earlier serialized objects unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The fields from here down match TC_HotelRoom_PricePolicyInfoBean one for one and are all
	 * filled together by setPricePolicyInfo; until then Strings are null and numbers are 0.
	 */
	private String advDays;
	private double avgAmount;
	private String bookingCode;
	private int bookingFlag;
	private int continuousDays;
	private int continuousFreeDays;
	private int continuousType;
	private int danBaoType;
	private String description;
	private String endTime;
	private int factorMark;
	private int guaranteeFlag;
	private String guaranteeInfo;
	private int guaranteeType;
	/**
	 * Starts at 0 here, unlike -1 in the source bean: a bean never passed to setPricePolicyInfo
	 * reads 0, while one copied from a policy whose overTime was never set reads -1.
	 */
	private int overTime;
	private String policyId;
	private String policyName;
	private String policyRemark;
	private int presentFlag;
	private String roomAdviceAmount;
	private String roomBreakfast;
	private String roomPrize;
	private String roomStatus;
	private int roomStatusTotal;
	private String roomUndetermined;
	private int roomuUndeterminedTotal;
	private String startTime;
	private int surplusRooms;

	/**
	 * Leaves every room and policy field at its Java default, so callers must fill it through the
	 * setters.
	 */
	public TCHotelRoomWithPricePolicyBean()
	{
	}

	/**
	 * Copies thirteen room attributes from hRoomBean; the price policy list is not carried over,
	 * so getPricePolicyList on the new object returns null until it is set. A null argument throws
	 * NullPointerException at the first getter call.
	 */
	public TCHotelRoomWithPricePolicyBean(TC_HotelRoomBean hRoomBean)
	{
		setRoomTypeId(hRoomBean.getRoomTypeId());
		setRoomName(hRoomBean.getRoomName());
		setPhotoUrl(hRoomBean.getPhotoUrl());
		setFloor(hRoomBean.getFloor());
		setArea(hRoomBean.getArea());
		setADSL(hRoomBean.getADSL());
		setBed(hRoomBean.getBed());
		setNoSmoking(hRoomBean.getNoSmoking());
		// getAddBed and setAddBed both read and write the allowAddBed field in TC_HotelRoomBean.
		setAddBed(hRoomBean.getAddBed());
		setBreakfast(hRoomBean.getBreakfast());
		setAllowAddBedRemark(hRoomBean.getAllowAddBedRemark());
		setOwnBath(hRoomBean.getOwnBath());
		setRoomTypeRemark(hRoomBean.getRoomTypeRemark());
	}

	public String getAdvDays()
	{
		return advDays;
	}

	public double getAvgAmount()
	{
		return avgAmount;
	}

	public String getBookingCode()
	{
		return bookingCode;
	}

	public int getBookingFlag()
	{
		return bookingFlag;
	}

	public int getContinuousDays()
	{
		return continuousDays;
	}

	public int getContinuousFreeDays()
	{
		return continuousFreeDays;
	}

	public int getContinuousType()
	{
		return continuousType;
	}

	public int getDanBaoType()
	{
		return danBaoType;
	}

	public String getDescription()
	{
		return description;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public int getFactorMark()
	{
		return factorMark;
	}

	public int getGuaranteeFlag()
	{
		return guaranteeFlag;
	}

	public String getGuaranteeInfo()
	{
		return guaranteeInfo;
	}

	public int getGuaranteeType()
	{
		return guaranteeType;
	}

	public int getOverTime()
	{
		return overTime;
	}

	public String getPolicyId()
	{
		return policyId;
	}

	public String getPolicyName()
	{
		return policyName;
	}

	public String getPolicyRemark()
	{
		return policyRemark;
	}

	public int getPresentFlag()
	{
		return presentFlag;
	}

	public String getRoomAdviceAmount()
	{
		return roomAdviceAmount;
	}

	public String getRoomBreakfast()
	{
		return roomBreakfast;
	}

	public String getRoomPrize()
	{
		return roomPrize;
	}

	public String getRoomStatus()
	{
		return roomStatus;
	}

	public int getRoomStatusTotal()
	{
		return roomStatusTotal;
	}

	public String getRoomUndetermined()
	{
		return roomUndetermined;
	}

	public int getRoomuUndeterminedTotal()
	{
		return roomuUndeterminedTotal;
	}

	public String getStartTime()
	{
		return startTime;
	}

	public int getSurplusRooms()
	{
		return surplusRooms;
	}

	public void setAdvDays(String advDays)
	{
		this.advDays = advDays;
	}

	public void setAvgAmount(double avgAmount)
	{
		this.avgAmount = avgAmount;
	}

	public void setBookingCode(String bookingCode)
	{
		this.bookingCode = bookingCode;
	}

	public void setBookingFlag(int bookingFlag)
	{
		this.bookingFlag = bookingFlag;
	}

	public void setContinuousDays(int continuousDays)
	{
		this.continuousDays = continuousDays;
	}

	public void setContinuousFreeDays(int continuousFreeDays)
	{
		this.continuousFreeDays = continuousFreeDays;
	}

	public void setContinuousType(int continuousType)
	{
		this.continuousType = continuousType;
	}

	public void setDanBaoType(int danBaoType)
	{
		this.danBaoType = danBaoType;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public void setFactorMark(int factorMark)
	{
		this.factorMark = factorMark;
	}

	public void setGuaranteeFlag(int guaranteeFlag)
	{
		this.guaranteeFlag = guaranteeFlag;
	}

	public void setGuaranteeInfo(String guaranteeInfo)
	{
		this.guaranteeInfo = guaranteeInfo;
	}

	public void setGuaranteeType(int guaranteeType)
	{
		this.guaranteeType = guaranteeType;
	}

	public void setOverTime(int overTime)
	{
		this.overTime = overTime;
	}

	public void setPolicyId(String policyId)
	{
		this.policyId = policyId;
	}

	public void setPolicyName(String policyName)
	{
		this.policyName = policyName;
	}

	public void setPolicyRemark(String policyRemark)
	{
		this.policyRemark = policyRemark;
	}

	public void setPresentFlag(int presentFlag)
	{
		this.presentFlag = presentFlag;
	}

	/**
	 * Overwrites all 28 policy fields with the source's values, including its nulls and zeros, so
	 * anything set earlier through the single setters is lost. For example, if
	 * setPolicyRemark("x") was called before and the source never set policyRemark, policyRemark
	 * becomes null. A null argument throws NullPointerException before any field changes.
	 */
	public void setPricePolicyInfo(TC_HotelRoom_PricePolicyInfoBean pricePolicyInfoBean)
	{
		// A field added to both beans needs its own assignment in this list, or it keeps its
		// default after the copy.
		policyName = pricePolicyInfoBean.getPolicyName();
		roomAdviceAmount = pricePolicyInfoBean.getRoomAdviceAmount();
		roomPrize = pricePolicyInfoBean.getRoomPrize();
		roomBreakfast = pricePolicyInfoBean.getRoomBreakfast();
		roomStatus = pricePolicyInfoBean.getRoomStatus();
		roomStatusTotal = pricePolicyInfoBean.getRoomStatusTotal();
		roomUndetermined = pricePolicyInfoBean.getRoomUndetermined();
		roomuUndeterminedTotal = pricePolicyInfoBean.getRoomuUndeterminedTotal();
		// avgAmount is the only double among the copied fields; roomAdviceAmount and roomPrize are
		// Strings and are copied as text, with no parsing.
		avgAmount = pricePolicyInfoBean.getAvgAmount();
		bookingCode = pricePolicyInfoBean.getBookingCode();
		continuousType = pricePolicyInfoBean.getContinuousType();
		continuousDays = pricePolicyInfoBean.getContinuousDays();
		continuousFreeDays = pricePolicyInfoBean.getContinuousFreeDays();
		advDays = pricePolicyInfoBean.getAdvDays();
		presentFlag = pricePolicyInfoBean.getPresentFlag();
		description = pricePolicyInfoBean.getDescription();
		guaranteeInfo = pricePolicyInfoBean.getGuaranteeInfo();
		guaranteeType = pricePolicyInfoBean.getGuaranteeType();
		bookingFlag = pricePolicyInfoBean.getBookingFlag();
		surplusRooms = pricePolicyInfoBean.getSurplusRooms();
		policyRemark = pricePolicyInfoBean.getPolicyRemark();
		guaranteeFlag = pricePolicyInfoBean.getGuaranteeFlag();
		factorMark = pricePolicyInfoBean.getFactorMark();
		policyId = pricePolicyInfoBean.getPolicyId();
		endTime = pricePolicyInfoBean.getEndTime();
		startTime = pricePolicyInfoBean.getStartTime();
		// Carries the source's -1 through unchanged when the policy never had overTime set.
		overTime = pricePolicyInfoBean.getOverTime();
		danBaoType = pricePolicyInfoBean.getDanBaoType();
	}

	public void setRoomAdviceAmount(String roomAdviceAmount)
	{
		this.roomAdviceAmount = roomAdviceAmount;
	}

	public void setRoomBreakfast(String roomBreakfast)
	{
		this.roomBreakfast = roomBreakfast;
	}

	public void setRoomPrize(String roomPrize)
	{
		this.roomPrize = roomPrize;
	}

	public void setRoomStatus(String roomStatus)
	{
		this.roomStatus = roomStatus;
	}

	public void setRoomStatusTotal(int roomStatusTotal)
	{
		this.roomStatusTotal = roomStatusTotal;
	}

	public void setRoomUndetermined(String roomUndetermined)
	{
		this.roomUndetermined = roomUndetermined;
	}

	public void setRoomuUndeterminedTotal(int roomuUndeterminedTotal)
	{
		this.roomuUndeterminedTotal = roomuUndeterminedTotal;
	}

	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}

	public void setSurplusRooms(int surplusRooms)
	{
		this.surplusRooms = surplusRooms;
	}
}

/*
 * Holds one price policy of a room type: prices, breakfast, room status and counts, booking and
 * guarantee settings, start and end times, and remarks, each with a plain getter and setter.
 * Instances are the elements of TC_HotelRoomBean's pricePolicyList.
 * TCHotelRoomWithPricePolicyBean.setPricePolicyInfo reads every getter here to copy a policy into
 * a combined room object. The field set must stay in step with that class, because a field not
 * copied there is dropped without notice. overTime is the only field with a non-default starting
 * value.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_HotelRoom_PricePolicyInfoBean extends TC_BaseData
{
	/**
	 * Explicit serialization version; the class is Serializable through TC_BaseData.
	 */
	private static final long serialVersionUID = 1L;
	private String advDays;
	/**
	 * The only double field; the other amount-like values, roomAdviceAmount and roomPrize, are
	 * Strings, as is advDays.
	 */
	private double avgAmount;
	private String bookingCode;
	/**
	 * The other int flags and counts default to 0 and the Strings to null until their setters run.
	 */
	private int bookingFlag;
	private int continuousDays;
	private int continuousFreeDays;
	/**
	 * Starts at -1 instead of the Java default 0, so an unset value differs from an explicit 0;
	 * setPricePolicyInfo copies the -1 unchanged.
	 */
	private int overTime = -1;
	private int continuousType;
	private int danBaoType;
	private String description;
	private String endTime;
	private int factorMark;
	private int guaranteeFlag;
	private String guaranteeInfo;
	private int guaranteeType;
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

	public String getAdvDays()
	{
		return advDays;
	}

	/**
	 * Returns 0.0 for a policy whose amount was never set, and the combined bean copies that 0.0
	 * as is.
	 */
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

	/**
	 * Returns -1 when setOverTime was never called.
	 */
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

	/**
	 * Any int is accepted, including -1, which then can't be told apart from the unset starting
	 * value.
	 */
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
	 * Stored as given, including null; setPricePolicyInfo passes the String on without conversion.
	 */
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

	/**
	 * Whatever is stored here, including 0, replaces surplusRooms in the combined bean on the next
	 * setPricePolicyInfo call.
	 */
	public void setSurplusRooms(int surplusRooms)
	{
		this.surplusRooms = surplusRooms;
	}
}

/*
 * Holds the three status strings shared by the response types, each read and written through a
 * plain getter and setter with no checks, so each stays null until set.
 */
package so.contacts.hub.thirdparty.tongcheng.bean;

public class TC_Response_BaseData extends TC_BaseData {

	
	private static final long serialVersionUID = 1L;

	private String  rspCode;
	private String  rspDesc;
	private String  rspType;
	
	
	

	
	/**
	 * Static, so it returns this class's own constant whichever subclass the caller has in hand.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	public String getRspCode() {
		return rspCode;
	}



	



	public String getRspDesc() {
		return rspDesc;
	}



	



	public String getRspType() {
		return rspType;
	}



	



	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}



	



	public void setRspDesc(String rspDesc) {
		this.rspDesc = rspDesc;
	}



	



	public void setRspType(String rspType) {
		this.rspType = rspType;
	}
	
	
}

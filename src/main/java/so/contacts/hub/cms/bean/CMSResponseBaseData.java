/*
 * Serializable response envelope holding a return code, data version, category tag and string data
 * payload, each with a plain getter and setter.
 */
package so.contacts.hub.cms.bean;

import java.io.Serializable;

public class CMSResponseBaseData implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * data starts null and the three ints on the next line default to 0, so an unset response
	 * reads as code 0 with no payload.
	 */
	private String data = null;
    private int    categoryTag, data_version,ret_code;

    public int getCategoryTag() {
        return categoryTag;
    }

    public String getData() {
        return data;
    }

    public int getData_version() {
        return data_version;
    }

    public int getRet_code() {
        return ret_code;
    }

    public void setCategoryTag(int categoryTag) {
        this.categoryTag = categoryTag;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setData_version(int data_version) {
        this.data_version = data_version;
    }

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }
	
}

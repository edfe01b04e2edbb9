package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;

/**
 * 获取用于sdk支付的参数
 * 
 */
public class KuaidiGetPaymentParamResponse extends KuaidiBaseResponse implements Serializable {
    
    /** 提示 */
    private String msg;
    /** 支付串 */
    private String pay_string;
    
    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }
    /**
     * @return the pay_string
     */
    public String getPay_string() {
        // Returned as received, with no parsing or check here.
        return pay_string;
    }
    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
    /**
     * @param pay_string the pay_string to set
     */
    public void setPay_string(String pay_string) {
        this.pay_string = pay_string;
    }
    
    /** 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // toString lists only msg and pay_string; err_code from KuaidiBaseResponse is not
        // included.
        return "KuaidiGetPaymentParamResponse [msg=" + msg + ", pay_string=" + pay_string + "]";
    }

}

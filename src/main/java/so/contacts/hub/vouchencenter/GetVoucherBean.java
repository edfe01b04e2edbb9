/*
 * Result of a take-voucher request, read by VoucherTakeTask: a status code, a server message and,
 * on success, the granted Voucher. Only STATUS_SUCC counts as success. The activity handles
 * STATUS_NOVOUCHER and STATUS_HASGETED specially when a take fails, and any other code shows msg
 * as it is.
 */
package so.contacts.hub.vouchencenter;

import java.io.Serializable;

import so.contacts.hub.yellow.data.Voucher;

public class GetVoucherBean implements Serializable{
private static final long serialVersionUID = 1L;
private String statuscode;
private String msg;
private Voucher voucher;
public static final String STATUS_SUCC = "0000";
public static final String STATUS_NOVOUCHER = "1001";
public static final String STATUS_HASGETED = "1002";
public String getMsg() {
    return msg;
}
public String getStatuscode() {
    return statuscode;
}
public Voucher getVoucher() {
    return voucher;
}
public void setMsg(String msg) {
    this.msg = msg;
}
public void setStatuscode(String statuscode) {
    this.statuscode = statuscode;
}
public void setVoucher(Voucher voucher) {
    this.voucher = voucher;
}
//code:0000 成功 ||1001 无此优惠券 ||1002 已经领取过了 
}

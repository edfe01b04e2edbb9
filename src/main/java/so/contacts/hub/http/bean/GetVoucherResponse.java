/*
 * Gson fills the private data field directly, since there is no setter; getData returns null when
 * the answer has no data.
 */
package so.contacts.hub.http.bean;

import so.contacts.hub.vouchencenter.GetVoucherBean;

/**
 * The voucher center's answer to taking a voucher.
 */
public class GetVoucherResponse {
    private GetVoucherBean data;

    public GetVoucherBean getData() {
        return data;
    }
}

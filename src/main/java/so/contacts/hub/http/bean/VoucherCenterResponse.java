/*
 * Maps a voucher center answer for JSON parsing: the top-level data object holds the page, with
 * total counting every voucher and result listing the vouchers on offer.
 */
package so.contacts.hub.http.bean;

import java.util.List;

import so.contacts.hub.vouchencenter.VoucherCenterBean;

/**
 * A page of the voucher center: the vouchers on offer and how many there are in all.
 */
public class VoucherCenterResponse {
    /**
     * There is no setter, and the field stays null when the answer has no data object, so callers
     * must check getData() before reading the page.
     */
    private VoucherPage data;

    public VoucherPage getData() {
        return data;
    }

    public static class VoucherPage {
        private int total;
        private List<VoucherCenterBean> result;

        public int getTotal() {
            return total;
        }

        public List<VoucherCenterBean> getResult() {
            return result;
        }
    }
}

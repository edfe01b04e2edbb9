/*
 * Reads the fee server's reply for WaterFeeFragment. A bill goes to onFee; anything else stops the
 * progress display and posts a handler message.
 */
package so.contacts.hub.shuidianmei;

import com.google.gson.JsonObject;

import so.contacts.hub.core.Config;
import so.contacts.hub.net.IResponse;
import so.contacts.hub.shuidianmei.bean.WEGHistoryBean;

/**
 * The fee server's answer: {"ret_code":"0000","data":bill}; another code means the account is
 * not known there (8195), no answer a failed query (8194).
 */
class FeeResponse implements IResponse {

    final WaterFeeFragment fragment;

    FeeResponse(WaterFeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Unparsable text, a missing ret_code or a non-string code throw RuntimeException and
        // leave bill null. That case is reported like an unknown account (8195), not like a failed
        // query.
        WEGHistoryBean bill = null;
        try {
            JsonObject answer = Config.mGson.fromJson(response, JsonObject.class);
            if ("0000".equals(answer.get("ret_code").getAsString())) {
                bill = Config.mGson.fromJson(answer.get("data"), WEGHistoryBean.class);
            }
        } catch (RuntimeException e) {
            bill = null;
        }
        if (bill == null) {
            fragment.stopLoading();
            fragment.handler.sendEmptyMessage(8195);
        } else {
            fragment.onFee(bill);
        }
    }

    @Override
    public void onFail(int result) {
        fragment.stopLoading();
        fragment.handler.sendEmptyMessage(8194);
    }
}

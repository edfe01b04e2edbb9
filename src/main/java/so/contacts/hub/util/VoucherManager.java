package so.contacts.hub.util;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.citydb.VoucherDao;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.yellow.data.Voucher;

/**
 * The logged-in user's vouchers: fetched from the voucher server and kept in the voucher table.
 */
public class VoucherManager {

    private static final String TAG = "VoucherManager";
    private static final String URL_MY_VOUCHERS = "https://api.vouchercenter.example/coupon/mine";

    private static VoucherManager instance;

    public static synchronized VoucherManager getInstance() {
        if (instance == null) {
            instance = new VoucherManager();
        }
        return instance;
    }

    /**
     * Blocks on the network. The user's vouchers as the server lists them; null with no logged-in
     * user or when the request fails.
     */
    public List<Voucher> requestVouchers() {
        PTUser user = AccountManager2.getInstance().getCurrentUser();
        if (user == null || user.getPt_token() == null) {
            return null;
        }
        SimpleRequestData requestData = new SimpleRequestData();
        requestData.setParam("pt_token", user.getPt_token());
        String result = PTHTTP.getInstance().get(URL_MY_VOUCHERS, requestData);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JsonObject answer = Config.mGson.fromJson(result, JsonObject.class);
            if (answer == null || !answer.has("ret_code") || !"0000".equals(answer.get("ret_code").getAsString())) {
                DebugLog.logError(TAG, "vouchers not listed: " + result);
                return null;
            }
            Voucher[] vouchers = Config.mGson.fromJson(answer.get("data"), Voucher[].class);
            return vouchers == null ? null : new ArrayList<Voucher>(Arrays.asList(vouchers));
        } catch (JsonParseException e) {
            DebugLog.logError(TAG, "vouchers not read: " + e);
            return null;
        }
    }

    /**
     * Blocks on the network: fetches the user's vouchers and stores them.
     */
    public void syncVouchers() {
        saveVouchers(requestVouchers());
    }

    /**
     * Stores each voucher, replacing a stored one with its id; null stores nothing.
     */
    public void saveVouchers(List<Voucher> vouchers) {
        if (vouchers == null) {
            return;
        }
        VoucherDao dao = Config.getDatabaseHelper().getVoucherDao();
        for (Voucher voucher : vouchers) {
            dao.saveVoucher(voucher);
        }
    }
}

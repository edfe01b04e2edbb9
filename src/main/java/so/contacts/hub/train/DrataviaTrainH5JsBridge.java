/*
 * Links the train order page's script with the app in both directions. The page calls
 * addPostAddress to open the native address form. When an address is saved, the app calls the
 * static addOftenAddress, which reaches the page through the static current field.
 */
package so.contacts.hub.train;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.train.bean.TravellerInfo;

/**
 * What the train order page's script may ask of the app: the postal address form. The address
 * saved there goes back to the page of the newest bridge through its addOftenAddress function.
 */
public class DrataviaTrainH5JsBridge {

    /**
     * Set by every constructor call and never cleared here; only addOftenAddress reads it.
     */
    private static DrataviaTrainH5JsBridge current;

    final YellowPageTrainTicketOrderHistoryH5Activity activity;

    public DrataviaTrainH5JsBridge(YellowPageTrainTicketOrderHistoryH5Activity activity) {
        this.activity = activity;
        current = this;
    }

    /**
     * Opens the address form, filled with the name and address the page gives.
     */
    @JavascriptInterface
    public void addPostAddress(String name, String address) {
        TravellerInfo traveller = new TravellerInfo();
        traveller.name = name;
        traveller.address = address;
        Intent intent = new Intent(activity, YellowPagePostAddressActivity.class);
        intent.putExtra("address", traveller);
        activity.startActivity(intent);
    }

    /**
     * Calls the page's addOftenAddress with the address; run on the main thread.
     */
    public static void addOftenAddress(String name, String mobile, String province, String city,
            String county, String address, String postcode) {
        // With no bridge yet, or a screen that is closing, the address is dropped rather than sent
        // to a page that is going away.
        if (current == null || current.activity.isFinishing()) {
            return;
        }
        // JSONObject.quote turns each value into an escaped script string literal, so a quote or
        // backslash in a name cannot end the argument early.
        String script = "javascript:addOftenAddress(" + JSONObject.quote(name) + ","
                + JSONObject.quote(mobile) + "," + JSONObject.quote(province) + ","
                + JSONObject.quote(city) + "," + JSONObject.quote(county) + ","
                + JSONObject.quote(address) + "," + JSONObject.quote(postcode) + ")";
        ((WebView) current.activity.findViewById(R.id.webview)).loadUrl(script);
    }
}

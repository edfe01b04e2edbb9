/*
 * Static helpers that turn a tap into an Intent and launch it through the shared start method,
 * plus small phone-number, URL and bitmap utilities. Service taps go from dispatch(Context,
 * FunView) to dispatch(Context, ClickAction, long), which picks the target screen and fills the
 * common extras. openWebPage and dispatchJump build a type-2 action, so web pages take the same
 * route. A tap on a service id above 0 is counted in CmsDataDao once the screen has started.
 */
package so.contacts.hub.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import so.contacts.hub.cms.bean.ClickAction;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.ui.web.YellowPageH5Activity;

/**
 * Carries out what a tap asks for: opens the app screen or web page a click action names, a
 * goods page, or the dialer.
 */
public class ActionDispatcher {

    private static final String TAG = "ActionDispatcher";

    /**
     * Opens the service's click action; the service's name titles the screen when the action
     * gives no title.
     */
    public static void dispatch(Context context, FunView funView) {
        ClickAction action = funView.getClick_action();
        // Only an empty title is replaced; a title the action already has wins over the service
        // name.
        if (action != null && TextUtils.isEmpty(action.getShow_title())) {
            action.setShow_title(funView.getName());
        }
        dispatch(context, action, funView.getId());
    }

    /**
     * Opens the screen the action names, handing it the action's title, link, cp info and
     * parameters; the service id and the link also go as "appid" and "activity_jump_url", which
     * an open-platform service's summary screen reads. A service id above 0 counts a click on
     * that service.
     */
    public static void dispatch(Context context, ClickAction action, long serviceId) {
        // A null action does nothing, so a service without a click action is ignored.
        if (action == null) {
            return;
        }
        Intent intent = new Intent();
        // A named activity class wins over the click type. Type 2 without a class opens the H5
        // screen; any other action is logged and dropped.
        if (!TextUtils.isEmpty(action.getClick_activity())) {
            intent.setClassName(context, action.getClick_activity());
        } else if (action.getClick_type() == 2) {
            intent.setClass(context, YellowPageH5Activity.class);
        } else {
            DebugLog.logError(TAG, "click action names no screen");
            return;
        }
        intent.putExtra("title", action.getShow_title());
        intent.putExtra("url", action.getClick_link());
        intent.putExtra("CpInfoParams", action.getCp_info());
        intent.putExtra("ClickIntentParams", action.getClick_params());
        // serviceId goes in as a long extra, so a reader must use getLongExtra.
        intent.putExtra("appid", serviceId);
        intent.putExtra("activity_jump_url", action.getClick_link());
        // The click is counted only after startActivity succeeds. The id is narrowed to int for
        // the DAO, so an id beyond int range would be truncated by the cast.
        if (start(context, intent) && serviceId > 0) {
            Config.getDatabaseHelper().getCmsDataDao().increaseClickTime((int) serviceId);
        }
    }

    /**
     * Opens url in the H5 screen through a type-2 action with no class name, so the dispatch path
     * supplies the common extras and the click counting.
     */
    public static void openWebPage(Context context, String title, String url, long serviceId) {
        ClickAction action = new ClickAction();
        action.setClick_type(2);
        action.setShow_title(title);
        action.setClick_link(url);
        dispatch(context, action, serviceId);
    }

    /**
     * Opens the web page in the app's H5 screen, handing it the caller's click parameters.
     */
    public static void openH5Page(Context context, String title, String url, String clickParams) {
        // Unlike openWebPage, this sets no appid or cp info and never counts a click.
        Intent intent = new Intent(context, YellowPageH5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("ClickIntentParams", clickParams);
        start(context, intent);
    }

    /**
     * Opens an open-platform service's own page under its name; the app id is the service's, so
     * the click counts for it.
     */
    public static void dispatchJump(Context context, String title, String url, long appId) {
        openWebPage(context, title, url, appId);
    }

    /**
     * Opens the goods in its own app through entryUrl when one can show it, else its web page.
     */
    public static void openGoodsDetail(Context context, String title, String url, String cpInfo,
            long appId, long goodsId, String appName, String entryUrl) {
        // The entry URL is tried only when an installed app resolves it. If none does, or the
        // start fails, the web page opens with service id 0, so no click is counted.
        if (!TextUtils.isEmpty(entryUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entryUrl));
            if (intent.resolveActivity(context.getPackageManager()) != null && start(context, intent)) {
                return;
            }
        }
        openWebPage(context, title, url, 0L);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Context context, String number) {
        // ACTION_DIAL only fills in the dialer and places no call. number must not be null,
        // because trim is called on it.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim())));
    }

    /**
     * Sends the text by SMS from the device to the phone number.
     */
    public static void dispatch(Context context, String phone, String text) {
        // The null PendingIntents mean the caller gets no report of sending or delivery; sending
        // needs the SEND_SMS permission.
        SmsManager.getDefault().sendTextMessage(phone, null, text, null, null);
    }

    /**
     * A phone book number as an order form's phone field takes it: digits only, without the +86
     * country code, e.g. "+86 138-1234-5678" gives "13812345678".
     */
    public static String formatPhoneNumber(String number, Context context) {
        String digits = number.replaceAll("[^0-9]", "");
        // Only a 13-digit string starting with 86 loses the prefix; an 11-digit number that
        // happens to begin with 86 is kept whole.
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    /**
     * True for a mobile phone number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so a trailing space makes an otherwise valid
        // number fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * The device's own phone number as the SIM gives it (null or "" when it gives none); order
     * screens fill their phone field with it when the user has given no number yet.
     */
    public static String getDeviceAccount(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when the telephony service is not available.
        return tm == null ? null : tm.getLine1Number();
    }

    /**
     * The bitmap scaled to width; a height of 0 keeps its proportions. A null bitmap gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A width of 0 or less returns the bitmap as given, unscaled.
        if (bitmap == null || width <= 0) {
            return bitmap;
        }
        // The height follows the width: a 200x100 bitmap at width 50 gives 100 * 50 / 200 = 25.
        // Math.max keeps a very thin result at least 1 pixel high.
        int h = height > 0 ? height : Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, h, true);
    }

    /**
     * A copy of the picture with the overlay drawn over its top left corner; null without a
     * picture.
     */
    public static Bitmap mergeBitmaps(Bitmap picture, Bitmap overlay) {
        if (picture == null) {
            return null;
        }
        // The copy is made mutable because a Canvas can only draw onto a mutable bitmap; the input
        // picture is left as it was.
        Bitmap merged = picture.copy(Bitmap.Config.ARGB_8888, true);
        if (overlay != null) {
            new Canvas(merged).drawBitmap(overlay, 0, 0, null);
        }
        return merged;
    }

    /**
     * True for a mobile phone number (11 digits starting with 1): SMS texts carry those as
     * numbers to call, never as codes.
     */
    public static boolean isBlocked(String code) {
        // The same test as isPhoneNumber: true means the text is taken as a phone number, not as a
        // code.
        return code != null && code.matches("1\\d{10}");
    }

    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    private static boolean start(Context context, Intent intent) {
        // A non-Activity context, such as an Application or a Service, has no task to start into,
        // so NEW_TASK is required there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            DebugLog.logError(TAG, "no screen for " + intent);
            return false;
        }
    }
}

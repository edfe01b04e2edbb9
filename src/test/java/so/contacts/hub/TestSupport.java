/*
 * Helpers that the UI and account tests share to drive the app the way a device would. login
 * chains a code request, deliverSms and two waitFor calls into a full SMS-code login. deliverSms
 * turns a message the account server queued into an SMS_RECEIVED broadcast built by deliverPdu.
 * findAll, header and shownText read the view tree, and waitFor is the polling loop every
 * asynchronous step relies on, idling the main looper between checks.
 */
package so.contacts.hub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import so.contacts.hub.account.ui.LoginByCaptureActivity;
import stubs.server.AccountHandler;
import stubs.server.StandInServer;

/**
 * Runs the app as the program does: the stand-in servers and the location setting, the launcher
 * intent, and waiting for work the app does on its own threads.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in servers and places the device in the city at the given position.
     */
    public static void startStandIns(String city, double latitude, double longitude) {
        // The location values are process-wide system properties, so they stay set for later tests
        // in the same JVM until another call overwrites them.
        StandInServer.start();
        System.setProperty("location.city", city);
        System.setProperty("location.latitude", String.valueOf(latitude));
        System.setProperty("location.longitude", String.valueOf(longitude));
    }

    /**
     * The launcher class comes from the manifest through the package manager, and setup() takes it
     * through create, start and resume and makes it visible. With no launcher activity declared,
     * the intent is null and this throws NullPointerException.
     */
    public static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /**
     * Logs the number in on the app's login screen with the code the account server sends by SMS.
     */
    public static void login(String mobile) throws Exception {
        final LoginByCaptureActivity login = Robolectric.buildActivity(LoginByCaptureActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.reg_phone_number)).setText(mobile);
        // The click must come first, because deliverSms polls for the SMS that this code request
        // makes the account server send.
        login.findViewById(R.id.btn_get_auth_code).performClick();
        deliverSms(login, mobile);
        final EditText code = (EditText) login.findViewById(R.id.reg_input_pass);
        waitFor("the code from the SMS", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait passes only once the field holds four characters, so the login click
                // never goes out with an empty or partial code.
                return code.getText().length() == 4;
            }
        });
        login.findViewById(R.id.btn_register).performClick();
        waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Success is read from the activity finishing itself; if it never finishes,
                // waitFor throws after 15 seconds.
                return login.isFinishing();
            }
        });
    }

    /**
     * Delivers the next SMS the stand-in account server sent to the number, as the phone network
     * would: an SMS_RECEIVED broadcast with the message's PDU.
     */
    public static void deliverSms(Context context, final String mobile) throws Exception {
        // A one-element array lets the anonymous Callable hand the taken SMS back, because it can
        // capture only final locals.
        final String[][] sms = new String[1][];
        waitFor("an SMS to " + mobile, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                sms[0] = AccountHandler.takeSms(mobile);
                return sms[0] != null;
            }
        });
        // Index 0 of the taken entry is passed as the sender and index 1 as the body.
        deliverSms(context, sms[0][0], sms[0][1]);
    }

    /**
     * An SMS from the sender arrives: an SMS_RECEIVED broadcast with the message's PDU.
     */
    public static void deliverSms(Context context, String sender, String body) throws Exception {
        // The extras follow the platform's SMS_RECEIVED form: "pdus" holds one byte array per
        // message part, and "format" tells the reader to parse them as 3GPP PDUs.
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[] {deliverPdu(sender, body)});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
    }

    /**
     * An SMS-DELIVER PDU in UCS-2 from the sender's number.
     */
    private static byte[] deliverPdu(String sender, String body) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first octet 0 means no service-centre address follows. 0x04 is an SMS-DELIVER first
        // octet with no more messages waiting, the sender length counts digits rather than octets,
        // and 0x81 marks an unknown number type in the telephone numbering plan.
        out.write(0);
        out.write(0x04);
        out.write(sender.length());
        out.write(0x81);
        // Digits are packed two per octet with the two halves swapped, padded with F when their
        // count is odd. For example, sender "12345" becomes "12345F" and is written as 0x21, 0x43,
        // 0xF5 after a length byte of 5.
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2) {
            int low = Character.digit(digits.charAt(i), 16);
            int high = digits.charAt(i + 1) == 'F' ? 0xF : Character.digit(digits.charAt(i + 1), 16);
            out.write((high << 4) | low);
        }
        // The protocol identifier is 0, and the data coding scheme 0x08 selects UCS-2, which is
        // why the body below is encoded as UTF-16BE.
        out.write(0);
        out.write(0x08);
        out.write(new byte[] {0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        byte[] text = body.getBytes("UTF-16BE");
        // For UCS-2 the user-data length counts octets, so a four-character body becomes 8 bytes
        // and a length byte of 8.
        out.write(text.length);
        out.write(text);
        return out.toByteArray();
    }

    /**
     * The views of the type under root, in layout order.
     */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Pre-order: a parent is added before its children, children in index order, and root
        // itself is included when it matches.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /**
     * The list's header view of the type.
     */
    public static <T extends View> T header(HeaderViewListAdapter list, Class<T> type) {
        // A HeaderViewListAdapter puts the headers at the first positions, so the positions below
        // getHeadersCount are exactly the headers. The first header of the type is returned, and a
        // missing one fails the test.
        for (int i = 0; i < list.getHeadersCount(); i++) {
            View header = list.getView(i, null, null);
            if (type.isInstance(header)) {
                return type.cast(header);
            }
        }
        throw new AssertionError("no header " + type.getSimpleName());
    }

    /**
     * The texts of the shown text views under root, one per line.
     */
    public static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        for (TextView view : findAll(root, TextView.class)) {
            // isShown also needs every ancestor visible and the view attached, so text inside a
            // hidden container is skipped even when the view itself is VISIBLE.
            if (view.isShown() && view.getText().length() > 0) {
                sb.append(view.getText()).append('\n');
            }
        }
        return sb.toString();
    }

    /**
     * Runs the main looper until the condition holds; fails after 15 seconds.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper is idled before each check so that results posted to the main thread are
            // seen. The check runs before the deadline test, so a condition that already holds
            // returns at once, and an exception thrown by the condition propagates unchanged.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}

/*
 * Lifecycle mirror that PaymentResultActivity calls after each of its own lifecycle methods;
 * onCreate also receives the intent's extras.
 */
package so.contacts.hub.payment;

import android.app.Activity;
import android.os.Bundle;

/**
 * A service's hooks into the payment result screen's life.
 */
public interface PaymentCallback3 {
    void onStart(Activity activity);

    void onCreate(Activity activity, Bundle result);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);
}

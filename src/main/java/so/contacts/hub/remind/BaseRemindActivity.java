/*
 * Base activity for service screens: onCreate picks up the YellowParams passed under
 * "TargetIntentParams", and every onResume calls showCpInfo, which does nothing until a subclass
 * overrides it. Both service names default to the fully qualified class name, and no remind code
 * is given unless a subclass overrides remindCode.
 */
package so.contacts.hub.remind;

import android.os.Bundle;

import so.contacts.hub.active.ServiceInfo;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.ui.yellowpage.bean.YellowParams;

/**
 * Base of the service screens: each names its service and shows its provider's information once
 * it is on screen.
 */
public class BaseRemindActivity extends BaseActivity implements ServiceInfo {

    /** What the service entry passed ("TargetIntentParams"), or null. */
    protected YellowParams mYellowParams;
    /** The remind code of the service, or null when it has none. */
    protected Integer mRemindCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Stays null when the intent carries no such extra.
            mYellowParams = (YellowParams) getIntent().getSerializableExtra("TargetIntentParams");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first, so overrides must cope with
        // repeated calls.
        showCpInfo();
    }

    /**
     * Shows the service provider's information; a screen with such information overrides this.
     */
    public void showCpInfo() {
    }

    /**
     * The remind code of the service, or null when it has none.
     */
    public Integer remindCode() {
        return null;
    }

    @Override
    public String getServiceName() {
        return getClass().getName();
    }

    @Override
    public String getServiceNameByUrl() {
        return getClass().getName();
    }

    @Override
    public boolean needMatchExpandParam() {
        return false;
    }
}

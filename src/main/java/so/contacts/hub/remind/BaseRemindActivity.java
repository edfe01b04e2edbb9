package so.contacts.hub.remind;

import so.contacts.hub.active.ServiceInfo;
import so.contacts.hub.ui.BaseActivity;

/**
 * Base of the service screens: each names its service and shows its provider's information once
 * it is on screen.
 */
public class BaseRemindActivity extends BaseActivity implements ServiceInfo {

    @Override
    protected void onResume() {
        super.onResume();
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

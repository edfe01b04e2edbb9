package so.contacts.hub.ui;

import android.view.View;

/**
 * The host activity of YellowPageServicesFragment must implement this; onCreateView casts to it.
 */
public interface ServiceViewCallback {
    
    /**
     * This is called when service view is created
     */
    void onServiceViewCreated(View view);
}

package so.contacts.hub.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's own screens.
 */
public class BaseActivity extends FragmentActivity {
}

package so.contacts.hub.ui;

import android.os.Bundle;

import so.contacts.hub.R;

/**
 * The launcher: the home screen with its tab bar.
 */
public class YellowPageMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dratavia_yellow_page_main_layout);
    }
}

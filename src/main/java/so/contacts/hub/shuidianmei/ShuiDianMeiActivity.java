/*
 * Hosts the fee fragment and passes it the click parameters as "click_params". mTitleContent and
 * mClickParams are inherited, not set here.
 */
package so.contacts.hub.shuidianmei;

import android.os.Bundle;

import so.contacts.hub.R;
import so.contacts.hub.ui.BaseActivity;

/**
 * The utility-bill service a click action opens: its fee screen, with the action's parameters
 * ({"pro_id": the company's product id}).
 */
public class ShuiDianMeiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shuidianmei_activity);
        setTitle(mTitleContent);
        // The back arrow only finishes this activity.
        findViewById(R.id.back_arrow).setOnClickListener(new BackClickListener(this));
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack two.
        if (savedInstanceState == null) {
            WaterFeeFragment fragment = new WaterFeeFragment();
            Bundle args = new Bundle();
            args.putString("click_params", mClickParams);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.weg_fragment_container, fragment).commit();
        }
    }
}

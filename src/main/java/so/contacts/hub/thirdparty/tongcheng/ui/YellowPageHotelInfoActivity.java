/*
 * Shows a hotel's introduction and its traffic text on two tabs, switched in onClick. onCreate
 * reads the hotel from the intent and fills the title and introduction when it is present. It then
 * starts HotelTrafficTask, which gets this activity. The traffic tab shows trafficText each time
 * it is chosen.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_HotelInfoBean;

/**
 * A hotel's introduction and, on the second tab, the traffic around it (loaded when the screen
 * opens). The hotel is the extra "HotelInfo".
 */
public class YellowPageHotelInfoActivity extends BaseRemindActivity implements View.OnClickListener {

    TC_HotelInfoBean hotelInfo;
    /**
     * Starts empty, so choosing the traffic tab before anything sets it shows empty text.
     */
    String trafficText = "";
    /** The tab shown: R.id.treate_mode_hotel_info or R.id.treate_mode_traffic_info. */
    int viewMode = R.id.treate_mode_hotel_info;
    TextView trafficView;
    private TextView introView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_hotel_info_activity);
        hotelInfo = (TC_HotelInfoBean) getIntent().getSerializableExtra("HotelInfo");
        introView = (TextView) findViewById(R.id.hotel_intro_text);
        trafficView = (TextView) findViewById(R.id.hotel_traffic_text);
        // If the extra is missing, the title and introduction keep whatever the layout defines.
        if (hotelInfo != null) {
            setTitle(hotelInfo.getHotelName());
            introView.setText(hotelInfo.getIntro());
        }
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.treate_mode_hotel_info).setOnClickListener(this);
        findViewById(R.id.treate_mode_traffic_info).setOnClickListener(this);
        new HotelTrafficTask(this).execute(new Void[0]);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
            return;
        }
        // Any click other than the back arrow is taken as a tab choice, since only the two tabs
        // are registered besides it.
        viewMode = v.getId();
        boolean traffic = viewMode == R.id.treate_mode_traffic_info;
        introView.setVisibility(traffic ? View.GONE : View.VISIBLE);
        trafficView.setVisibility(traffic ? View.VISIBLE : View.GONE);
        if (traffic) {
            trafficView.setText(trafficText);
        }
    }
}

/*
 * onCreate builds the views, then prefills name and street address from a TravellerInfo extra and
 * loads the city and county name strings used to blank the middle city part. Tapping the city row
 * opens the city picker with request code 1; its underscore-separated result is kept in cityResult
 * and shown in reverse order. Save checks name, phone, city and address in that order, showing a
 * toast and stopping at the first gap.
 */
package so.contacts.hub.train;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.train.bean.TravellerInfo;
import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;

/**
 * Form for adding a postal address. Save passes name, phone, the three city parts and the street
 * address to DrataviaTrainH5JsBridge.addOftenAddress, then returns RESULT_OK.
 */
public class YellowPagePostAddressActivity extends BaseRemindActivity
        implements View.OnClickListener {

    private Button saveButton;
    private RelativeLayout backLayout;
    private TextView titleView;
    private EditText nameEdit;
    private EditText phoneEdit;
    private TextView cityView;
    private EditText addressEdit;
    private String selectedCity = "";
    /**
     * Parts of the picker result split on underscores; indexes 0, 1 and 2 are later passed to
     * addOftenAddress in the order 2, 1, 0.
     */
    private String cityResult[];
    /**
     * Compared against the middle picker part; empty until loadIntentData fills them with resource
     * strings.
     */
    private Object city = "";
    private Object county = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellowpage_post_address_add);
        initViews();
        loadIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only name and street address are prefilled; phone and city stay empty, so the user
            // must still pick a city before saving.
            TravellerInfo address = (TravellerInfo) intent.getSerializableExtra("address");
            if (address != null) {
                nameEdit.setText(address.name);
                addressEdit.setText(address.address);
            }
        }

        city = getString(R.string.postaddress_cityname);
        county = getString(R.string.postaddress_countyname);
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.home_back_layout);
        titleView = (TextView) findViewById(R.id.home_back_title_text);
        
        nameEdit = (EditText) findViewById(R.id.user_name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        cityView = (TextView) findViewById(R.id.city_edit);
        addressEdit = (EditText) findViewById(R.id.city_address_edit);
        saveButton = (Button) findViewById(R.id.save);

        titleView.setText(getResources().getString(
                R.string.add_post_address_name));

        saveButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        findViewById(R.id.city_edit_layout).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 1:
            // A cancelled or empty return leaves any earlier city selection in place.
            if (data == null) {
                break;
            }

            if (resultCode == RESULT_OK) {
                selectedCity = data.getStringExtra("select");
                cityResult = selectedCity.split("_");

                // A middle part equal to the city or county name string is blanked, so "a_X_c"
                // with X matching displays as "ca" and reaches addOftenAddress with an empty
                // second part.
                if (city.equals(cityResult[1]) || county.equals(cityResult[1])) {
                    cityResult[1] = "";
                }

                // Parts are shown last to first: "a_b_c" displays as "cba".
                cityView.setText(cityResult[2] + cityResult[1] + cityResult[0]);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // All three fields are read before the switch, even for the back and city taps that ignore
        // them.
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();

        switch (v.getId()) {
        case R.id.home_back_layout:
            finish();
            break;
        case R.id.city_edit_layout:
            Intent intent = new Intent(this, YellowPageCitySelectActivity.class);
            intent.putExtra(YellowPageCitySelectActivity.FROM_ACTIVITY_KEY, "fromPost");
            intent.putExtra(YellowPageCitySelectActivity.SHOW_MODE_KEY,
                    YellowPageCitySelectActivity.SHOW_MODE_PURE);
            intent.putExtra("title",
                    getResources().getString(R.string.post_select_city_title));
            startActivityForResult(intent, 1);
            break;
        case R.id.save:
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.post_add_username_alert)
                                + getResources().getString(R.string.not_null),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.post_add_usermobile_alert)
                                + getResources().getString(R.string.not_null),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // A null cityResult means no city has been picked since this screen opened; fewer than
            // three parts would leave the indexes below out of range.
            if (cityResult == null || cityResult.length < 3) {
                Toast.makeText(this, getResources().getString(R.string.post_alert_address), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            if (TextUtils.isEmpty(address)) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.post_add_city_address)
                                + getResources().getString(R.string.not_null),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // The method is called through the class, so no bridge instance is needed, and an
            // empty string is passed as the last argument.
            DrataviaTrainH5JsBridge.addOftenAddress(name, phone, cityResult[2], cityResult[1], cityResult[0],
                    address, "");
            // Back finishes without setting a result, so the caller sees RESULT_OK only after this
            // successful save.
            setResult(RESULT_OK);
            finish();
            break;
        }
    }

}

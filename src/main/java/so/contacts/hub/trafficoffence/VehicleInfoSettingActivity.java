/*
 * Screen where the user enters a vehicle's plate, engine and body numbers plus city and plate
 * province, then submits a violation query through ViolationQueryManager. initViews binds the
 * widgets, then initData fills the form from the last saved vehicle or, failing that, from the
 * current location. The QueryCallback methods save the vehicle with a violation count and pass
 * this activity to HabitDataUploader.upload. The IResponse onSuccess then opens the violation
 * record screen or returns the vehicle to the caller. The captcha row appears only after
 * onCaptchaLoaded makes it visible.
 */
package so.contacts.hub.trafficoffence;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.account.HabitDataUploader;
import so.contacts.hub.core.Config;
import so.contacts.hub.net.IResponse;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.trafficoffence.bean.ViolationCityBean;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;
import so.contacts.hub.util.CheckCodeStore;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.dratavia.findplug.LBSServiceGaode;

public class VehicleInfoSettingActivity extends BaseActivity implements View.OnClickListener, IResponse, QueryCallback {
	private static final String TAG = VehicleInfoSettingActivity.class.getSimpleName();

	private EditText plateNoInput;
	private EditText engineNoInput;
	private EditText vinNoInput;
	private ImageView captchaImage;
	private EditText captchaInput;
	private Button submitButton;
	/**
	 * Plate province names from resources; package-visible so ProvinceItemClickListener can index
	 * into it.
	 */
	String[] provinceNames;
	private String[] plateHeadNames;
	/**
	 * Matched to provinceNames by index: keyword i selects provinceNames[i].
	 */
	private String[] provinceKeywords;
	private List<Vehicle> vehicles = null;
	private ImageView leftHelpImage = null;
	private ImageView rightHelpImage = null;
	TextView carProvinceText;
	private TextView cityText;
	private LinearLayout vehicleInfoLayout = null;
	private Vehicle vehicle = null;
	/**
	 * From the "entry_type" extra, 0 when absent. With 0, a successful query opens the record
	 * screen; any other value returns the vehicle as the activity result.
	 */
	private int entryType;
	private ViolationQueryManager queryManager;
	private String provinceName;
	private String cityName;
	/**
	 * Selected plate province, written by ProvinceItemClickListener and by prefill, and passed to
	 * the record screen in onSuccess.
	 */
	String carProvince;
	/**
	 * Must be non-empty before submitQuery proceeds; only prefill and city selection set it.
	 */
	private String cityPinyin;
	CommonDialog provinceDialog = null;
	PopupWindow popupWindow;
	/**
	 * Set by onViolationInfoReceived and cleared by onQueryResult; onSuccess opens the record
	 * screen only when it is non-null.
	 */
	private ViolationInfoBean violationInfo = null;

	/**
	 * Full-screen help popup sized to the display. It is not focusable and closes when its content
	 * is tapped.
	 */
	private void showPopupWindow(View view) {
		View contentView = View.inflate(this, R.layout.violation_help_popup_window, null);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		
		popupWindow = new PopupWindow(contentView, width, height);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, (int) view.getY());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);
		contentView.setOnClickListener(new PopupDismissListener(this));
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.title_name);
		titleText.setText(R.string.violation_query_title);
		vehicleInfoLayout = (LinearLayout) findViewById(R.id.vehicle_info_layout);
		carProvinceText = (TextView) findViewById(R.id.car_province_tv);
		cityText = (TextView) findViewById(R.id.city_tv);
		plateNoInput = (EditText) findViewById(R.id.plate_no_input);
		engineNoInput = (EditText) findViewById(R.id.engine_no_input);
		vinNoInput = (EditText) findViewById(R.id.vin_no_input);
		submitButton = (Button) findViewById(R.id.submit_btn);
		captchaImage = (ImageView) findViewById(R.id.captcha_img);
		captchaInput = (EditText) findViewById(R.id.captcha_edit);
		leftHelpImage = (ImageView) findViewById(R.id.city_left_help);
		rightHelpImage = (ImageView) findViewById(R.id.city_right_help);
		// submitQuery upper-cases the values it sends itself, so what is sent does not depend on
		// these transformations.
		plateNoInput.setTransformationMethod(new UpperCaseTransformation(this));
		engineNoInput.setTransformationMethod(new UpperCaseTransformation(this));
		vinNoInput.setTransformationMethod(new UpperCaseTransformation(this));
	}

	private void initData() {
		Intent intent = getIntent();

		if (intent != null) {
			entryType = intent.getIntExtra("entry_type", 0);
		}

		// The activity registers itself so the manager's replies arrive in the QueryCallback
		// methods below.
		queryManager = new ViolationQueryManager();
		queryManager.setCallback(this);
		// The city table is loaded in the background only when it is empty, so the city lookups
		// below may find nothing until that finishes.
		if (!CheckCodeStore.getInstance().getDatabase().getViolationCityTable().hasRecords()) {
			Config.execute(new ViolationCityLoadTask());
		}
		provinceDialog = CommonDialogFactory.getListCommonDialog(this);
		plateHeadNames = getResources().getStringArray(R.array.plateNoHeads);
		provinceNames = getResources().getStringArray(R.array.carProvinces);
		provinceKeywords = getResources().getStringArray(R.array.provinceKeywords);
		vehicles = UserHabitManager.getInstance().getVehicles();

		// Prefill comes from the most recently saved vehicle, which is the last element of the
		// list.
		if (vehicles != null && vehicles.size() > 0) {
			Vehicle lastVehicle = (Vehicle) vehicles.get(vehicles.size() - 1);
			provinceName = lastVehicle.getProvince_name();
			carProvince = lastVehicle.getCar_province();
			cityName = lastVehicle.getCity_name();
			cityPinyin = lastVehicle.getCity_pinyin();

			// When province and city names are equal, only the city is shown. Otherwise they are
			// joined, so province "A" with city "B" shows "AB".
			if (provinceName.equals(cityName)) {
				cityText.setText(cityName);
			} else {
				cityText.setText(provinceName + cityName);
			}

			plateNoInput.setText(lastVehicle.getCar_no());
			plateNoInput.setSelection(lastVehicle.getCar_no().length());
			carProvinceText.setText(lastVehicle.getCar_province());
			vinNoInput.setText(lastVehicle.getVin_no());
			engineNoInput.setText(lastVehicle.getEngine_no());
		} else {
			// With no saved vehicle, the located province is matched by keyword. The first i whose
			// provinceKeywords[i] occurs in the province string selects provinceNames[i].
			String province = LBSServiceGaode.getProvince();
			String city = LBSServiceGaode.getLocCity();

			if (!TextUtils.isEmpty(province)) {
				for (int i = 0; i < provinceKeywords.length; i++) {
					if (province.contains(provinceKeywords[i]) && i < provinceNames.length) {
						carProvince = provinceNames[i];
						carProvinceText.setText(carProvince);
						break;
					}
				}
			}

			// A located city found in the city table sets the city fields. It also replaces the
			// keyword-chosen carProvince with the table's plate province.
			if (!TextUtils.isEmpty(city)) {
				ViolationCityBean cityBean = CheckCodeStore.getInstance().getDatabase().getViolationCityTable()
						.findByCityName(city);

				if (cityBean != null) {
					provinceName = cityBean.getProvince();
					cityName = cityBean.getCityName();
					cityPinyin = cityBean.getPinyin();
					carProvince = cityBean.getCarProvince();

					if (provinceName.equals(cityName)) {
						cityText.setText(cityName);
					} else {
						cityText.setText(provinceName + cityName);
					}
				}
			}
		}

		findViewById(R.id.back_btn).setOnClickListener(this);
		cityText.setOnClickListener(this);
		carProvinceText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		captchaImage.setOnClickListener(this);
		rightHelpImage.setOnClickListener(this);
		leftHelpImage.setOnClickListener(this);
	}

	/**
	 * The shared list dialog is refilled with provinceNames on each call and given a fresh item
	 * listener.
	 */
	private void showProvinceDialog() {
		if (provinceDialog != null) {
			provinceDialog.setTitle(getResources().getString(R.string.settings_car_set_provice));
			provinceDialog.setListViewDatas(provinceNames);
			CommonDialog.setListViewHeightBasedOnChildren(provinceDialog.getListView(), 12);
			provinceDialog.getListView().setOnItemClickListener(new ProvinceItemClickListener(this));
			provinceDialog.show();
		}
	}

	private void openCitySelect() {
		Intent intent = new Intent(this, YellowPageCitySelectActivity.class);
		intent.putExtra(YellowPageCitySelectActivity.SHOW_MODE_KEY, YellowPageCitySelectActivity.SHOW_MODE_NORMAL);
		intent.putExtra(YellowPageCitySelectActivity.FROM_ACTIVITY_KEY, VehicleInfoSettingActivity.class
				.getSimpleName());
		intent.putExtra("title", getResources().getString(R.string.put_violation_query));
		// Request code 100 is the one onActivityResult checks for.
		startActivityForResult(intent, 100);
	}

	/**
	 * Checks run in this order: a city is chosen, the plate number has exactly 6 characters, the
	 * body number has exactly 6 characters, a 4-character captcha (only while the captcha row is
	 * visible), and network. The first failing check shows a toast and stops. For example, plate
	 * "AB1234" passes and "AB123" is rejected.
	 */
	private void submitQuery() {
		// The province is read from the displayed text, not from the carProvince field.
		String carProvince = carProvinceText.getText().toString().trim();
		String plateNo = plateNoInput.getText().toString().trim().toUpperCase();
		String engineNo = engineNoInput.getText().toString().trim().toUpperCase();
		String vinNo = vinNoInput.getText().toString().trim().toUpperCase();
		String captcha = "" + captchaInput.getText().toString().trim().toUpperCase();

		if (TextUtils.isEmpty(cityPinyin)) {
			Toast.makeText(this, getResources().getString(R.string.setting_car_city_empty), Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(plateNo) || plateNo.length() != 6) {
			Toast.makeText(this, getResources().getString(R.string.setting_car_plate_no_empty), Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (TextUtils.isEmpty(vinNo) || vinNo.length() != 6) {
			Toast.makeText(this, getResources().getString(R.string.setting_car_vin_no_empty), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if (findViewById(R.id.captcha_layout).getVisibility() == View.VISIBLE && captcha.length() != 4) {
			Toast.makeText(this, getResources().getString(R.string.setting_captcha_empty), Toast.LENGTH_SHORT).show();
			return;
		} else if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.none_network_toas), Toast.LENGTH_SHORT).show();
		} else {
			vehicle = new Vehicle();
			vehicle.setCar_province(carProvince);
			vehicle.setCar_no(plateNo);
			vehicle.setEngine_no(engineNo);
			vehicle.setVin_no(vinNo);
			vehicle.setProvince_name(provinceName);
			vehicle.setCity_name(cityName);
			vehicle.setCity_pinyin(cityPinyin);

			// A vehicle that is already saved is rejected with a toast, and no query is sent.
			if (UserHabitManager.getInstance().containsVehicle(vehicle)) {
				Toast.makeText(this, getString(R.string.repeat_car), Toast.LENGTH_SHORT).show();
			} else {
				// The raw captcha text is passed on, so an empty field lets the manager send its
				// default code instead.
				String vcode_num = captchaInput.getEditableText().toString();
				queryManager.queryViolation(this, vehicle, vcode_num);
				showLoadingDialog();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 100) {
				String cityName = data.getStringExtra("cityName");
				ViolationCityBean cityBean = CheckCodeStore.getInstance().getDatabase().getViolationCityTable()
						.findByCityName(cityName);

				if (cityBean != null) {
					provinceName = cityBean.getProvince();
					this.cityName = cityName;
					cityPinyin = cityBean.getPinyin();

					if (provinceName.equals(cityName)) {
						cityText.setText(cityName);
					} else {
						cityText.setText(provinceName + cityName);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			submitQuery();
			break;

		case R.id.city_tv:
			openCitySelect();
			break;

		case R.id.back_btn:
			finish();
			break;

		case R.id.city_right_help:
		case R.id.city_left_help:
			showPopupWindow(leftHelpImage);
			break;

		case R.id.captcha_img:
			queryManager.loadCaptcha();
			break;

		case R.id.car_province_tv:
			showProvinceDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_info_setting);
		initViews();
		initData();
	}

	@Override
	public void onSuccess(String data) {
		dismissLoadingDialog();

		// vehicle is set only by submitQuery, so null means nothing was submitted from this
		// screen.
		if (vehicle != null) {
			if (entryType == 0) {
				// With entry type 0, the record screen opens only if violation data arrived; the
				// activity finishes either way.
				if (violationInfo != null) {
					vehicle.setViolationCount(violationInfo.getViolationNum());
					Intent it = new Intent(this, TrafficViolationRecordActivity.class);
					it.putExtra("from", "vehicle_info_setting");
					it.putExtra("violation_info_bean", violationInfo);
					it.putExtra("car_province", carProvince);
					startActivity(it);
				}
			} else {
				Intent intent = new Intent();
				intent.putExtra("vehicle", vehicle);
				setResult(Activity.RESULT_OK, intent);
			}

			finish();
		} else {
			if (entryType == 1) {
				Toast.makeText(this, getString(R.string.add_vehicle_fail), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFail(int errorCode) {
		dismissLoadingDialog();
		Toast.makeText(this, getString(R.string.add_vehicle_fail), Toast.LENGTH_SHORT).show();
		UserHabitManager.getInstance().removeVehicle(vehicle);
	}

	@Override
	public void onVcodeError() {
		Toast.makeText(this, R.string.violation_vcode_wrong_retry, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCaptchaLoaded(Bitmap bitmap) {
		dismissLoadingDialog();
		findViewById(R.id.captcha_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.captcha_split_line).setVisibility(View.VISIBLE);
		captchaImage.setImageBitmap(bitmap);
	}

	@Override
	public void onQueryResult(Vehicle vehicle, String errorCode, String status) {
		violationInfo = null;

		if (("error".equals(status) || errorCode.equals("1002"))) {
			Toast.makeText(this, getString(R.string.vcode_error_hint), Toast.LENGTH_SHORT).show();
			dismissLoadingDialog();
		} else {
			// Failure toasts appear only for entry type 0.
			if (entryType == 0) {
				if ("net error".equals(status)) {
					Toast.makeText(this, getString(R.string.violation_query_network_error), Toast.LENGTH_SHORT).show();
				} else if (errorCode.equals("1003")) {
					Toast.makeText(this, getString(R.string.violation_query_vcode_error), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, getString(R.string.violation_query_fail), Toast.LENGTH_SHORT).show();
				}
			}

			// The local lookup is keyed by plate province, plate number and city name.
			ViolationInfoBean localViolation = ViolationInfoStore.queryLocalViolation(vehicle.getCar_province(), vehicle
					.getCar_no(), vehicle.getCity_name());

			if (localViolation != null) {
				vehicle.setViolationCount(localViolation.getViolationNum());
			}

			UserHabitManager.getInstance().saveVehicle(vehicle);
			HabitDataUploader.upload(this, this, true);
		}
	}

	@Override
	public void onViolationInfoReceived(ViolationInfoBean violation, Vehicle vehicle) {
		violationInfo = violation;
		ViolationInfoStore.saveViolationInfo(violation);
		vehicle.setViolationCount(violation.getViolationNum());
		UserHabitManager.getInstance().saveVehicle(vehicle);
		HabitDataUploader.upload(this, this, true);
	}

}

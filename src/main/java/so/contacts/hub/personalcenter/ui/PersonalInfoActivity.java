/*
 * Shows and edits the user's basic profile (avatar, area, gender and birthday) and a summary of
 * saved details such as phone, ID card, addresses and vehicle plates. onCreate builds every view
 * and picker dialog once. onResume reloads the profile from the local PersonalInfoStore and the
 * summary from UserHabitManager, so changes made on other screens appear on return. The pickers
 * share state through the areaName, gender and birthday fields, and onPause writes those fields
 * locally and posts them to the server when pendingSave is set. An avatar comes from a gallery or
 * camera request, is cropped square into photoFileUri, and is then uploaded by a background task.
 */
package so.contacts.hub.personalcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import com.imageloader.ImageCache;
import com.imageloader.ImageLoader;
import com.imageloader.core.BitmapDisplayer;
import com.imageloader.builder.ImageLoaderBuilder;
import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.city.CityRepository;
import so.contacts.hub.citydb.PersonalInfoStore;
import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.UserAddressHabitDataItem;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.personalcenter.adapter.NumberWheelAdapter;
import so.contacts.hub.personalcenter.adapter.StringWheelAdapter;
import so.contacts.hub.personalcenter.bean.PersonalInfo;
import so.contacts.hub.personalcenter.request.PersonalInfoRequest;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CheckCodeStore;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.widget.ProgressDialog;
import so.contacts.hub.widget.wheel.WheelView;
import so.dratavia.findplug.LBSServiceGaode;

/**
 * Row clicks go to onClick here; dialog confirm buttons, list items and wheel changes go to
 * separate listener objects that each receive this activity.
 */
public class PersonalInfoActivity extends BaseRemindActivity implements
		View.OnClickListener {

	/**
	 * Static, so once the saved password state is seen as set, later instances in the same process
	 * also skip the password entry.
	 */
	static boolean passwordSet = false;
	/**
	 * Request codes for startActivityForResult; onActivityResult dispatches on them.
	 */
	final static int PICK_PHONE_GALLERY = 0;
	final static int TAKE_PHONE_PHOTO = 1;
	final static int CROP_PHOTO = 2;
	final static int ACCOUNT_MANAGE = 3;
	/**
	 * Shown as 1991-1-1 in the birthday row when no birthday is stored; the birthday field itself
	 * stays empty in that case.
	 */
	final static int DEFAULT_BIRTH_YEAR = 1991;
	final static int DEFAULT_BIRTH_MONTH = 1;
	final static int DEFAULT_BIRTH_DAY = 1;
	/**
	 * Index into the year wheel, which runs from currentYear - 100 at index 0 to currentYear at
	 * index 100, so 76 preselects currentYear - 24.
	 */
	final static int YEAR_WHEEL_DEFAULT = 76;
	ImageLoader imageLoader;
	/**
	 * Id of the stored PersonalInfo, carried back into the saved record; an id of 0 is the case
	 * that builds the password entry.
	 */
	private int infoId;
	ImageView avatarView;
	private ProgressDialog progressDialog;
	CommonDialog photoDialog;

	private LinearLayout areaRow;
	TextView areaText;
	CommonDialog areaDialog;
	WheelView provinceWheel;
	WheelView cityWheel;
	/**
	 * Also held by their adapters, so replacing either list must be followed by setData on the
	 * matching adapter.
	 */
	LinkedList<String> provinces;
	StringWheelAdapter provinceAdapter;
	LinkedList<String> cities;
	StringWheelAdapter cityAdapter;

	private LinearLayout genderRow;
	TextView genderText;
	CommonDialog genderDialog;
	String maleLabel;
	String femaleLabel;

	private LinearLayout birthRow;
	TextView birthText;
	CommonDialog birthDialog;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	NumberWheelAdapter yearAdapter;
	NumberWheelAdapter monthAdapter;
	NumberWheelAdapter dayAdapter;
	LinearLayout passwordRow;
	private TextView setPasswordText;

	/**
	 * Read when the birthday picker is built; birthday text is turned into year wheel indexes
	 * against it.
	 */
	int currentYear;
	/**
	 * Day count of the month chosen on the wheels, recomputed by updateDayWheel.
	 */
	int maxDay;
	/**
	 * Current profile values shared by the pickers, loadBasicInfo and saveBasicInfo; areaName is
	 * the province and city joined by two spaces, and gender holds a display label, not the stored
	 * number.
	 */
	String avatarUrl;
	String areaName;
	String gender;
	String birthday;

	private RelativeLayout emptyInfoRow;
	private LinearLayout infoContainer;
	private RelativeLayout phoneRow;
	private TextView phoneText;
	private RelativeLayout idCardRow;
	private TextView idCardText;
	private RelativeLayout qqRow;
	private TextView qqText;
	private RelativeLayout addressRow;
	private TextView homeAddressText;
	private TextView workAddressText;
	private RelativeLayout workRow;
	private LinearLayout addressList;
	private RelativeLayout vehicleRow;
	private TextView vehicleText;
	private LinearLayout vehicleList;
	/**
	 * The store and the city repository come from the CheckCodeStore singleton database when the
	 * activity object is constructed.
	 */
	private PersonalInfoStore personalInfoStore = CheckCodeStore
			.getInstance().getDatabase().getPersonalInfoStore();
	/**
	 * When true, onPause saves the profile locally and posts it to the server.
	 */
	Boolean pendingSave = false;
	/**
	 * A single fixed file in the external storage root serves as camera output, crop output and
	 * the file handed to the media scanner.
	 */
	Uri photoFileUri = Uri.fromFile(new File(
			Environment.getExternalStorageDirectory(), "head_img.jpg"));
	private Uri pickedUri;
	private CityRepository cityRepo = CheckCodeStore.getInstance()
			.getDatabase().getCityRepository();
	Handler handler = new PersonalInfoHandler(this);

	/**
	 * Every step looks up its own views, so this must run after setContentView.
	 */
	private void initAllViews() {
		bindClickListeners();
		initAvatarPicker();
		initAreaPicker();
		initGenderPicker();
		initBirthPicker();
		findSectionViews();
	}

	// Reloads the city wheel for the province at the given index
	void updateCities(int provinceIndex) {
		String province = provinces.get(provinceIndex);
		int provinceId = cityRepo.getProvinceId(province);
		cities.clear();
		// The list object is replaced, so the adapter is handed the new one below; an empty result
		// becomes a single "---" placeholder so the wheel shows an item.
		cities = cityRepo.getAreaList(this, provinceId);
		if (cities.isEmpty()) {
			cities.add("---");
		}
		// Resetting to the first city avoids an index past the end of the new, possibly shorter
		// list.
		cityWheel.setCurrentItem(0);
		cityAdapter.setData(cities);
	}

	private void bindClickListeners() {
		findViewById(R.id.title_back_btn).setOnClickListener(
				new BackClickListener(this));

		findViewById(R.id.icon).setOnClickListener(new AccountManageClickListener(this));

	}

	private void initPasswordEntry() {

		// Skipped entirely once passwordSet is true.
		if (!passwordSet) {
			passwordRow = (LinearLayout) findViewById(R.id.pcn_password_entry);
			passwordRow.setVisibility(View.VISIBLE);
			findViewById(R.id.pcn_password_hint_close).setOnClickListener(
					new HintCloseClickListener(this));
			setPasswordText = (TextView) findViewById(R.id.pcn_set_password_text);

			// When getRelateUser(2) returns a user, the entry is hidden, though its click listener
			// and text are still set below.
			if (AccountManager2.getInstance().getRelateUser(2) != null) {
				setPasswordText.setVisibility(View.GONE);
				passwordRow.setVisibility(View.GONE);
			}

			setPasswordText.setOnClickListener(new ChangePasswordClickListener(
					this));

			String text = getString(R.string.personal_set_password);
			SpannableStringBuilder spanText = new SpannableStringBuilder(text);
			// Colors the last four characters of the string blue; the resource text must be at
			// least four characters long or setSpan throws.
			spanText.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.blue_text)),
					spanText.length() - 4, spanText.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setPasswordText.setText(spanText);
		}
	}

	private void initAvatarPicker() {
		avatarView = (ImageView) findViewById(R.id.pcn_info_avatar);
		avatarView.setOnClickListener(this);
		photoDialog = CommonDialogFactory.getListCommonDialog(this);
		photoDialog.setTitle(getString(R.string.personal_take_photo));
		// The dialog lists the gallery first and the camera second.
		String[] items = { getString(R.string.take_photo_gallery),
				getString(R.string.take_photo_camera) };
		photoDialog.setListViewDatas(items);
		photoDialog
				.setListViewItemClickListener(new PickerItemClickListener(this));
	}

	private void initAreaPicker() {
		areaRow = (LinearLayout) findViewById(R.id.pcn_info_area_row);
		areaRow.setOnClickListener(this);
		areaText = (TextView) findViewById(R.id.pcn_info_area_text);

		areaDialog = CommonDialogFactory.getWheelCommonDialog(this);
		areaDialog.setTitle(getString(R.string.personal_area));
		areaDialog.setOkButtonClickListener(new AreaConfirmClickListener(this));
		LinearLayout wheelContainer = areaDialog.getWheelContainer();
		// only two of the three wheels are used for the area
		View unusedWheel = wheelContainer.findViewById(R.id.wheel2);
		unusedWheel.setVisibility(View.GONE);
		provinceWheel = (WheelView) wheelContainer.findViewById(R.id.wheel1);
		provinceWheel.setVisibleItems(3);
		// getAreaList with id 0 supplies the names shown on the province wheel.
		provinces = cityRepo.getAreaList(this, 0);
		provinceAdapter = new StringWheelAdapter(this, provinces);
		provinceWheel.setViewAdapter(provinceAdapter);
		provinceWheel.addListener(new ProvinceWheelListener(this));
		cityWheel = (WheelView) wheelContainer.findViewById(R.id.wheel3);
		cityWheel.setVisibleItems(3);
		// Cities are loaded for the province the wheel starts on, and only when that index lies
		// inside the province list.
		int provIndex = provinceWheel.getCurrentItem();
		if (!provinces.isEmpty() && provIndex >= 0
				&& provIndex < provinces.size()) {
			int provinceId = cityRepo.getProvinceId(provinces.get(provinceWheel
					.getCurrentItem()));
			cities = cityRepo.getAreaList(this, provinceId);
		}
		cityAdapter = new StringWheelAdapter(this, cities);
		cityWheel.setViewAdapter(cityAdapter);
		cityWheel.addListener(new CityWheelListener(this));
	}

	private void initGenderPicker() {
		maleLabel = getString(R.string.personal_male);
		femaleLabel = getString(R.string.personal_female);
		genderRow = (LinearLayout) findViewById(R.id.pcn_info_gender_row);
		genderRow.setOnClickListener(this);
		genderText = (TextView) findViewById(R.id.pcn_info_gender_text);

		genderDialog = CommonDialogFactory.getListCommonDialog(this);
		// Male sits at position 0 and female at 1; onClick checks the same positions, and the
		// stored gender numbers use 0 and 1 in the same order.
		ArrayList<String> genderDatas = new ArrayList<String>();
		genderDatas.add(maleLabel);
		genderDatas.add(femaleLabel);
		genderDialog.setTitle(getString(R.string.personal_gender));
		genderDialog.setSingleChoiceListViewDatas(genderDatas);
		CommonDialog.setListViewHeightBasedOnChildren(
				genderDialog.getListView(), 2);
		genderDialog
				.setListViewItemClickListener(new PersonalInfoItemClickListener(
						this));
	}

	private void initBirthPicker() {
		birthRow = (LinearLayout) findViewById(R.id.pcn_info_birth_row);
		birthRow.setOnClickListener(this);
		birthText = (TextView) findViewById(R.id.pcn_info_birth_text);

		birthDialog = CommonDialogFactory.getWheelCommonDialog(this);
		birthDialog.setTitle(getString(R.string.personal_birthday));
		birthDialog.setOkButtonClickListener(new DateConfirmClickListener(this));
		LinearLayout wheelContainer = birthDialog.getWheelContainer();

		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		yearWheel = (WheelView) wheelContainer.findViewById(R.id.wheel1);
		yearWheel.setVisibleItems(3);
		// Years range from currentYear - 100 to currentYear (101 entries), with YEAR_WHEEL_DEFAULT
		// as the adapter's initial index.
		yearAdapter = new NumberWheelAdapter(this, currentYear - 100,
				currentYear, getString(R.string.personal_year),
				YEAR_WHEEL_DEFAULT);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(YEAR_WHEEL_DEFAULT);

		yearWheel.addListener(new YearWheelListener(this));
		monthWheel = (WheelView) wheelContainer.findViewById(R.id.wheel2);
		monthWheel.setVisibleItems(3);
		// Month index 0 is January, matching Calendar.MONTH as used in updateDayWheel.
		monthAdapter = new NumberWheelAdapter(this, 1, 12,
				getString(R.string.personal_month));
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.addListener(new MonthWheelListener(this));
		dayWheel = (WheelView) wheelContainer.findViewById(R.id.wheel3);
		dayWheel.setVisibleItems(3);
		dayWheel.addListener(new DayWheelListener(this));

		// One shared listener is added to the year and month wheels alongside their own listeners,
		// since the day count depends on both.
		DateWheelListener listener = new DateWheelListener(this);
		yearWheel.addListener(listener);
		monthWheel.addListener(listener);
		// Builds the first day adapter from the wheels' starting positions, so the day wheel has
		// items before any change.
		updateDayWheel(yearWheel, monthWheel, dayWheel);
	}

	private void findSectionViews() {
		findViewById(R.id.pcn_info_section_edit).setOnClickListener(
				new EditInfoClickListener(this));
		emptyInfoRow = (RelativeLayout) findViewById(R.id.pcn_info_empty_entry);
		infoContainer = (LinearLayout) findViewById(R.id.pcn_info_preview_container);
		phoneRow = (RelativeLayout) findViewById(R.id.pcn_info_phone_row);
		phoneText = (TextView) findViewById(R.id.pcn_info_phone_text);
		idCardRow = (RelativeLayout) findViewById(R.id.pcn_info_idcard_row);
		idCardText = (TextView) findViewById(R.id.pcn_info_idcard_text);
		qqRow = (RelativeLayout) findViewById(R.id.pcn_info_qq_row);
		qqText = (TextView) findViewById(R.id.pcn_info_qq_text);
		addressRow = (RelativeLayout) findViewById(R.id.pcn_info_home_address_row);
		homeAddressText = (TextView) findViewById(R.id.pcn_info_home_address_text);
		workAddressText = (TextView) findViewById(R.id.pcn_info_work_address_text);
		workRow = (RelativeLayout) findViewById(R.id.pcn_info_work_address_row);
		addressList = (LinearLayout) findViewById(R.id.pcn_info_other_address_container);
		vehicleRow = (RelativeLayout) findViewById(R.id.pcn_info_vehicle_row);
		vehicleText = (TextView) findViewById(R.id.pcn_info_vehicle_text);
		vehicleList = (LinearLayout) findViewById(R.id.pcn_info_other_vehicle_container);
	}

	private void loadBasicInfo() {
		// Created lazily because onDestroy releases the loader and nulls it.
		if (imageLoader == null) {
			imageLoader = new ImageLoaderBuilder(this).build();
		}

		// With no stored record, none of the rows are filled.
		PersonalInfo info = personalInfoStore.getPersonalInfo();
		if (info != null) {

			// The two mode flags are distinct bits, so adding them equals OR-ing them; a stored
			// state of 1 hides the password entry for this instance and later ones.
			if (this.getSharedPreferences("person_setting", MODE_PRIVATE + MODE_MULTI_PROCESS)
					.getInt("has_set_password_state", 0) == 1) {
				// passwordRow is assigned only by initPasswordEntry, so it can still be null here.
				if (passwordRow != null) passwordRow.setVisibility(View.GONE);
				passwordSet = true;
			}
			infoId = info.getId();

			// The password entry is built only for a record whose id is 0, and only while
			// passwordSet is false.
			if (infoId == 0) {
				initPasswordEntry();
			}

			avatarUrl = info.getAvatarUrl();
			if (!TextUtils.isEmpty(avatarUrl)) {
				// After the load starts, a bitmap already in the loader's cache is also handed
				// straight to its displayer.
				imageLoader.loadImage(avatarUrl, avatarView);
				ImageCache cache = imageLoader.getImageCache();
				if (cache != null) {
					Object obj = cache.get(avatarUrl);
					if (obj instanceof Bitmap) {
						BitmapDisplayer displayer = (BitmapDisplayer) imageLoader
								.getDisplayer();
						displayer.setBitmap((Bitmap) obj);
					}
				}
			} else {
				avatarView.setImageResource(R.drawable.pcn_def_avatar);
			}

			areaName = info.getAreaName();
			if (TextUtils.isEmpty(areaName)) {
				// With no stored area, the location service's current city and its province are
				// joined in the same "province  city" form that onClick splits on two spaces.
				String city = LBSServiceGaode.getLocCity();
				int cityId = cityRepo.getCityId(city);
				String province = cityRepo.getProvinceNameByCity(this, cityId);
				areaName = new StringBuilder(String.valueOf(province)).append("  ").append(city)
						.toString();
			}
			areaText.setText(areaName);

			int genderValue = info.getGender();
			// Stored 0 maps to the male label, 1 to female and -1 to unknown; any other value
			// leaves the previous gender text in place.
			if (genderValue == 0) {
				gender = maleLabel;
			} else if (genderValue == 1) {
				gender = femaleLabel;
			} else if (genderValue == -1) {
				gender = getString(R.string.personal_unknown);
			}
			genderText.setText(gender);
			birthday = info.getBirthday();
			// Without a stored birthday the row shows the default date, but birthday stays empty,
			// so the picker opens at its defaults and a save sends the empty value.
			if (!TextUtils.isEmpty(birthday)) {
				birthText.setText(birthday);
			} else {
				birthText.setText(DEFAULT_BIRTH_YEAR + "-" + DEFAULT_BIRTH_MONTH
						+ "-" + DEFAULT_BIRTH_DAY);
			}
		}
	}

	private void loadAccountInfo() {
		UserHabitManager habMgr = UserHabitManager.getInstance();
		String phoneNum = habMgr.getSelectedName();
		String idCard = habMgr.getSecondSelected();
		String qq = habMgr.getQqSelected();
		List<UserAddressHabitDataItem> addressHabits = habMgr
				.getAddressHabits();
		List<Vehicle> vehicleHabits = habMgr.getVehicles();
		// The empty-state row replaces the summary only when all five sources are empty.
		if (TextUtils.isEmpty(phoneNum) && TextUtils.isEmpty(idCard)
				&& TextUtils.isEmpty(qq) && addressHabits.isEmpty()
				&& vehicleHabits.isEmpty()) {
			emptyInfoRow.setVisibility(View.VISIBLE);
			emptyInfoRow.setOnClickListener(new EditInfoEntryClickListener(this));
			infoContainer.setVisibility(View.GONE);
		} else {
			emptyInfoRow.setVisibility(View.GONE);
			infoContainer.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(phoneNum)) {
				phoneRow.setVisibility(View.VISIBLE);
				String phone = CommonUtils.maskText(phoneNum, 1,
						phoneNum.length());
				phoneText.setText(phone);
			} else {
				phoneRow.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(idCard)) {
				idCardRow.setVisibility(View.VISIBLE);
				String card = CommonUtils.maskText(idCard, 3, 6);
				idCardText.setText(card);
			} else {
				idCardRow.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(qq)) {
				qqRow.setVisibility(View.VISIBLE);
				String qqNum = CommonUtils.maskText(qq, 3, 6);
				qqText.setText(qqNum);
			} else {
				qqRow.setVisibility(View.GONE);
			}

			List<String> otherAddresses = new ArrayList<String>();
			String homeAddress = "";
			String workAddress = "";
			// Type 1 is the home address and type 2 the work address, and a later entry of either
			// type replaces an earlier one; every other type goes to the extra list.
			for (int i = 0; i < addressHabits.size(); i++) {
				UserAddressHabitDataItem address = addressHabits.get(i);
				if (address.type == 1) {
					homeAddress = address.address;
				} else if (address.type == 2) {
					workAddress = address.address;
				} else {
					otherAddresses.add(address.address);
				}
			}

			getString(R.string.personal_unknown);

			if (!TextUtils.isEmpty(homeAddress)) {
				homeAddress = shortenAddress(homeAddress);
				homeAddressText.setText(getString(R.string.personal_home) + homeAddress);
			} else {
				homeAddressText.setText("");
			}
			if (!TextUtils.isEmpty(workAddress)) {
				workAddress = shortenAddress(workAddress);
				workAddressText.setText(getString(R.string.personal_work)
						+ workAddress);
			} else {
				workAddressText.setText("");
			}

			// Cleared first because onResume runs this on every return, which would otherwise
			// stack duplicate rows.
			addressList.removeAllViews();
			if (!otherAddresses.isEmpty()) {
				LayoutInflater inflater = getLayoutInflater();
				for (int i = 0; i < otherAddresses.size(); i++) {
					View addressRow = inflater.inflate(
							R.layout.personal_info_address_show_item, null);
					TextView otherAddressText = (TextView) addressRow
							.findViewById(R.id.pcn_info_address_text);
					String otherAddress = otherAddresses.get(i);
					otherAddress = shortenAddress(otherAddress);
					otherAddressText.setText(otherAddress);
					addressList.addView(addressRow);
				}
			}

			// The first vehicle fills the fixed row; the rest are added below it using the address
			// item layout.
			if (vehicleHabits.size() > 0) {
				vehicleRow.setVisibility(View.VISIBLE);
				Vehicle vehicle = vehicleHabits.get(0);
				// The plate text is the province part followed by the number.
				String plateNum = new StringBuilder(String.valueOf(vehicle.getCar_province())).append(vehicle.getCar_no()).toString();
				plateNum = CommonUtils.maskText(plateNum, 3, 4);
				vehicleText.setText(plateNum);
			} else {
				vehicleRow.setVisibility(View.GONE);
			}

			// Cleared on each call for the same reason as the address list.
			vehicleList.removeAllViews();
			if (vehicleHabits.size() > 1) {
				List<Vehicle> otherPlates = vehicleHabits.subList(1,
						vehicleHabits.size());
				LayoutInflater inflater = getLayoutInflater();
				for (int i = 0; i < otherPlates.size(); i++) {
					View vehicleRow = inflater.inflate(
							R.layout.personal_info_address_show_item, null);
					TextView vehicleText = (TextView) vehicleRow
							.findViewById(R.id.pcn_info_address_text);
					Vehicle vehicle = otherPlates.get(i);
					String plateNum = new StringBuilder(String.valueOf(vehicle.getCar_province())).append(
							vehicle.getCar_no()).toString();
					plateNum = CommonUtils.maskText(plateNum, 3, 4);
					vehicleText.setText(plateNum);
					vehicleList.addView(vehicleRow);
				}
			}

		}
	}

	private String shortenAddress(String address) {
		String originAddr = address;
		// Example: "Room 5, Block A;extra" becomes "Room 5, Block A"; a first part of 20
		// characters becomes its first 16 characters plus "...", 19 characters in all.
		String[] array = originAddr.split(";");
		if (array != null && array.length > 0) {
			address = array[0];
		}
		if (address.length() > 16) {
			address = address.substring(0, 16) + "...";
		}
		return address;
	}

	private int getGenderIntValue() {
		// Inverse of the mapping in loadBasicInfo: the male label gives 0 and female gives 1,
		// while empty or any other text, including the unknown label, gives -1.
		int genderInt = -1;
		if (!TextUtils.isEmpty(gender)) {
			if (gender.equals(maleLabel)) {
				genderInt = 0;
			} else if (gender.equals(femaleLabel)) {
				genderInt = 1;
			}
		}
		return genderInt;
	}

	private void saveBasicInfo() {
		int genderValue = getGenderIntValue();
		// The same values are written to the local store first and then posted asynchronously,
		// with PersonalInfoResponseListener receiving the reply.
		PersonalInfo info = new PersonalInfo(infoId, avatarUrl, areaName,
				genderValue, birthday);
		personalInfoStore.savePersonalInfo(info);

		PersonalInfoRequest request = new PersonalInfoRequest(this, avatarUrl,
				 areaName, "" + genderValue, birthday);
		PTHTTP.getInstance().asynPost("https://biz.service.example/user/upload_baisc_info", request,
				new PersonalInfoResponseListener(this));
	}

	final void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The result arrives in onActivityResult under PICK_PHONE_GALLERY and is then cropped.
		startActivityForResult(intent, PICK_PHONE_GALLERY);
	}

	final void takePhoto() {
		String photoStatus = Environment.getExternalStorageState();
		if (photoStatus.endsWith("mounted") == false) {
			Toast.makeText(this, getString(R.string.sd_card_not_mount),
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the image to photoFileUri instead of returning it in the result
			// intent, which is why TAKE_PHONE_PHOTO crops from that file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, (Uri) photoFileUri);
			startActivityForResult(intent, TAKE_PHONE_PHOTO);
		}
	}

	private void notifyMediaScanner() {
		if (photoFileUri != null) {
			String uri = photoFileUri.toString();
			// Only file URIs are handled; the path after the scheme is checked on disk so a scan
			// is broadcast only for a file that exists.
			final String FILE_URI_PREFIX = "file://";
			if (uri.startsWith(FILE_URI_PREFIX)) {
				String path = uri.substring(FILE_URI_PREFIX.length());
				File file = new File(path);
				if (file.exists()) {
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoFileUri);
					sendBroadcast(intent);
				}
			}
		}
	}

	public void uploadAvatar(Bitmap bitmap) {
		if (progressDialog == null) {
			// Created once and also stored in the inherited mProgressDialog field.
			progressDialog = mProgressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.uploading_avatar));
		}
		progressDialog.show();
		// The dialog is shown before the upload task is handed to Config.execute.
		Config.execute(new AvatarUploadTask(this, bitmap));
	}

	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		// Asks a crop activity for a 1:1 area scaled to outputX by outputY and written as JPEG to
		// photoFileUri rather than returned as data; CROP_PHOTO then reads that file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, (Uri) photoFileUri);
		startActivityForResult(intent, requestCode);
	}

	void updateDayWheel(WheelView yearWheel, WheelView monthWheel,
			WheelView dayWheel) {
		Calendar calendar = Calendar.getInstance();
		// avoid rolling into the next month when today is past that month's last day
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// the year wheel starts 100 years before the current year
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 100
				+ yearWheel.getCurrentItem());
		// Wheel index 0 is January, the same numbering as Calendar.MONTH.
		calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
		// Example: year index 96 and month index 1 select February of currentYear - 4, giving 29
		// if that year is a leap year and 28 otherwise.
		maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The new adapter starts at the field dayWheel's current index, keeping the chosen day
		// position across year or month changes.
		dayAdapter = new NumberWheelAdapter(this, 1, maxDay,
				getString(R.string.personal_day), this.dayWheel.getCurrentItem());
		dayWheel.setViewAdapter(dayAdapter);
	}

	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result, cancelled ones included, so a photo written by the camera or the
		// crop is registered with the media scanner.
		notifyMediaScanner();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PICK_PHONE_GALLERY:
				// Gallery picks return a content URI; both sources are cropped to 500 by 500, and
				// the crop writes into photoFileUri.
				pickedUri = data.getData();
				cropImage(pickedUri, 500, 500, CROP_PHOTO);
				break;
			case TAKE_PHONE_PHOTO:
				cropImage(photoFileUri, 500, 500, CROP_PHOTO);
				break;
			case CROP_PHOTO:
				if (photoFileUri != null) {
					try {
						// Reads the cropped file back; an IOException is logged and no upload
						// happens.
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), photoFileUri);
						if (bitmap != null) {
							uploadAvatar(bitmap);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			case ACCOUNT_MANAGE:
				// A successful return from account management closes this screen.
				finish();
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.pcn_info_avatar:
			AnalyticsUtil.onEvent(this, "cnt_percen_set_headpic");
			photoDialog.show();
			break;

		case R.id.pcn_info_area_row:
			AnalyticsUtil.onEvent(this, "cnt_percen_set_baseinfo_area");
			// Splits "province  city" on two spaces, selects the matching province, reloads its
			// cities, then selects the matching city; a name with no match leaves that wheel where
			// it was.
			if (!TextUtils.isEmpty(areaName)) {
				String province = "";
				String city = "";
				String[] array = areaName.split("  ");
				if (array.length > 0) {
					province = array[0];
				}
				if (array.length > 1) {
					city = array[1];
				}

				if (!provinces.isEmpty() && !TextUtils.isEmpty(province)) {
					for (int i = 0; i < provinces.size(); i++) {
						if (province.equals(provinces.get(i))) {
							provinceWheel.setCurrentItem(i);
							int provId = cityRepo.getProvinceId(province);
							cities.clear();
							// A province id of -1 leaves the cleared city list empty.
							if (provId != -1) {
								cities = cityRepo.getAreaList(this, provId);
							}
							cityAdapter.setData(cities);
							break;
						}
					}
				}

				if (!cities.isEmpty() && !TextUtils.isEmpty(city)) {
					for (int i = 0; i < cities.size(); i++) {
						if (city.equals(cities.get(i))) {
							cityWheel.setCurrentItem(i);
							break;
						}
					}
				}
			} else {
				// With no area yet, a "---" placeholder is put first on both wheels and selected.
				provinces.addFirst("---");
				provinceWheel.setCurrentItem(0);
				provinceAdapter.setData(provinces);
				cities.addFirst("---");
				cityWheel.setCurrentItem(0);
				cityAdapter.setData(cities);
			}
			areaDialog.show();
			break;
		case R.id.pcn_info_gender_row:
			AnalyticsUtil.onEvent(this, "cnt_percen_set_baseinfo_gender");
			if (!TextUtils.isEmpty(gender)) {
				if (gender.equals(maleLabel)) {
					genderDialog.getListView().setItemChecked(0, true);
				} else if (gender.equals(femaleLabel)) {
					genderDialog.getListView().setItemChecked(1, true);
				}
			}
			genderDialog.show();
			break;
		case R.id.pcn_info_birth_row:
			AnalyticsUtil.onEvent(this, "cnt_percen_set_baseinfo_birth");
			// Expects "year-month-day" text. Example: a year of currentYear - 30 gives index 70,
			// month 3 gives index 2 and day 15 gives index 14. A parse or index error is logged,
			// and the wheels after the failing part keep their positions.
			if (!TextUtils.isEmpty(birthday)) {
				try {
					String[] array = birthday.split("-");
					int yearIndex = Integer.parseInt(array[0].substring(0, 4))
							- currentYear + 100;
					yearWheel.setCurrentItem(yearIndex);
					int monthIndex = Integer.parseInt(array[1]) - 1;
					monthWheel.setCurrentItem(monthIndex);
					int dayIndex = Integer.parseInt(array[2]) - 1;
					dayWheel.setCurrentItem(dayIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			birthDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info_activity);
		// Builds views and dialogs once; their data is filled in later by onResume.
		initAllViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After release the field is nulled, so a later loadBasicInfo builds a new loader.
		if (imageLoader != null) {
			imageLoader.release();
			imageLoader = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves only after a picker has marked the profile as changed.
		if (pendingSave) {
			saveBasicInfo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both loads run on each resume, so changes saved on other screens show up.
		loadBasicInfo();
		loadAccountInfo();
	}
}

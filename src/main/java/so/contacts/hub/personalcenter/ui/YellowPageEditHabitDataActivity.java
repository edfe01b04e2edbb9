/*
 * Screen for editing the habit data held by the UserHabitManager singleton: name, phone, an extra
 * contact field, home and work addresses, further addresses and vehicles. onCreate sets the
 * layout, initViews wires the click handlers, and initData fills the fields and builds the address
 * and vehicle rows. Address and vehicle edits go through child screens started for result with
 * codes 1 to 4 and are stored in UserHabitManager at once. The three text fields are written only
 * when Save is tapped; saving then uploads the data, and the IResponse success callback closes the
 * screen.
 */
package so.contacts.hub.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.account.HabitDataUploader;
import so.contacts.hub.account.QqInputWatcher;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.http.bean.UserAddressHabitDataItem;
import so.contacts.hub.net.IResponse;
import so.contacts.hub.trafficoffence.VehicleInfoSettingActivity;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.ui.yellowpage.SearchPlaceActivity;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.PhoneNumberUtil;
import so.contacts.hub.util.ToastUtil;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;

/**
 * 黄页搜索，用户资料，编辑页面
 */
public class YellowPageEditHabitDataActivity extends BaseActivity implements View.OnClickListener, IResponse {
	/**
	 * Package-visible because NameTextWatcher receives this activity and works on the name field.
	 */
	EditText nameEdit;
	private EditText phoneEdit;
	private EditText extraEdit;
	private LinearLayout otherAddressLayout;
	private LinearLayout vehicleLayout;
	TextView homeAddressText;
	TextView workAddressText;
	private View homeAddressDelete;
	private View workAddressDelete;
	/**
	 * Delete-confirmation dialog, rebuilt on every delete tap by showDeleteDialog.
	 */
	CommonDialog confirmDialog;
	/**
	 * Type-3 addresses currently shown as extra rows; replaced on each refreshAddressViews call.
	 */
	List<UserAddressHabitDataItem> otherAddressList;
	/**
	 * Vehicles currently shown; replaced on each refreshVehicleViews call.
	 */
	List<Vehicle> vehicleList;
	/**
	 * Input helpers created in initData with modes 1, 2 and 6, the same numbers saveHabitData
	 * passes to removeSelected for the matching field.
	 */
	private QqInputWatcher nameInputWatcher;
	private QqInputWatcher phoneInputWatcher;
	private QqInputWatcher extraInputWatcher;

	/** Keeps the part before the first ';' and cuts it to 16 characters. */
	private String shortenAddress(String address) {
		String[] parts = address.split(";");
		// split drops trailing empty strings, so an address of only ";" gives an empty array and
		// the original string is kept.
		if (parts != null && parts.length > 0) {
			address = parts[0];
		}
		// For example, "Home Plaza;5 Main St" shows as "Home Plaza", while a 20-character first
		// part becomes its first 16 characters plus "...".
		return address.length() > 16 ? address.substring(0, 16) + "..." : address;
	}

	/**
	 * Looks up the views and routes the address texts, the delete icons, the add rows, back and
	 * save to this activity's onClick; only the name field also gets a NameTextWatcher.
	 */
	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.dratavia_name_edittext);
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		phoneEdit = (EditText) findViewById(R.id.dratavia_phone_edittext);
		extraEdit = (EditText) findViewById(R.id.dratavia_qq_edittext);
		otherAddressLayout = (LinearLayout) findViewById(R.id.dratavia_more_addrs_layout);
		vehicleLayout = (LinearLayout) findViewById(R.id.dratavia_cars_layout);
		homeAddressText = (TextView) findViewById(R.id.dratavia_home_addr_textview);
		homeAddressDelete = findViewById(R.id.dratavia_home_addr_delete_img);
		workAddressText = (TextView) findViewById(R.id.dratavia_work_addr_textview);
		workAddressDelete = findViewById(R.id.dratavia_work_addr_delete_img);
		setTitle(R.string.edit_habit_title);
		TextView rightText = (TextView) findViewById(R.id.next_step_btn);
		rightText.setText(R.string.edit_habit_save);
		rightText.setPadding(0, 0, 16, 0);
		rightText.setVisibility(View.VISIBLE);
		rightText.setTextSize(16.0F);
		findViewById(R.id.next_setp_layout).setOnClickListener(this);
		findViewById(R.id.dratavia_add_cars_layout).setOnClickListener(this);
		findViewById(R.id.dratavia_add_addrs_layout).setOnClickListener(this);
		homeAddressText.setOnClickListener(this);
		workAddressText.setOnClickListener(this);
		findViewById(R.id.back_layout).setOnClickListener(this);
		homeAddressDelete.setOnClickListener(this);
		workAddressDelete.setOnClickListener(this);
	}

	/**
	 * The OK button hands the tapped view and its id to DeleteHabitClickListener; row delete icons
	 * carry the tag map set by the refresh methods, while home and work icons are told apart by
	 * id.
	 */
	private void showDeleteDialog(View view) {
		int id = view.getId();
		confirmDialog = CommonDialogFactory.getOkCancelCommonDialog(this);
		confirmDialog.getTitleTextView().setVisibility(View.GONE);
		confirmDialog.getMessageTextView().setText(R.string.edit_habit_delete_confirm);
		confirmDialog.setOkButtonClickListener(new DeleteHabitClickListener(this, id, view));
		confirmDialog.setCancelButtonClickListener(new DismissDialogClickListener(this));
		confirmDialog.show();
	}

	/**
	 * Must run after initViews, because it writes into the views found there; the name cursor is
	 * placed after any prefilled text.
	 */
	private void initData() {
		String name = UserHabitManager.getInstance().getSelectedName();
		if (!TextUtils.isEmpty(name)) {
			nameEdit.setText(name);
			nameEdit.setSelection(nameEdit.length());
		}
		phoneEdit.setText(UserHabitManager.getInstance().getSecondSelected());
		extraEdit.setText(UserHabitManager.getInstance().getQqSelected());
		refreshAddressViews();
		refreshVehicleViews();
		nameInputWatcher = new QqInputWatcher(this, nameEdit, 1);
		phoneInputWatcher = new QqInputWatcher(this, phoneEdit, 2);
		extraInputWatcher = new QqInputWatcher(this, extraEdit, 6);
		nameInputWatcher.setInputType(102);
		phoneInputWatcher.setInputType(102);
		extraInputWatcher.setInputType(102);
		// Taps on the text fields go to onClick, which focuses the field and shows its input
		// helper.
		nameEdit.setOnClickListener(this);
		phoneEdit.setOnClickListener(this);
		extraEdit.setOnClickListener(this);
	}

	/**
	 * Redraws the home, work and extra address rows from UserHabitManager; it is called after
	 * every address change so the screen matches the stored data.
	 */
	final void refreshAddressViews() {
		UserAddressHabitDataItem homeItem = UserHabitManager.getInstance().getFirstAddress();
		if (homeItem != null) {
			String address = shortenAddress(homeItem.address);
			homeAddressText.setText(getString(R.string.edit_habit_home) + address);
			// The delete icon is shown only while an address exists, so there is never a delete
			// action on an empty slot.
			findViewById(R.id.dratavia_home_addr_delete_img).setVisibility(View.VISIBLE);
		} else {
			homeAddressText.setText("");
			findViewById(R.id.dratavia_home_addr_delete_img).setVisibility(View.GONE);
		}
		UserAddressHabitDataItem workItem = UserHabitManager.getInstance().getSecondAddress();
		if (workItem != null) {
			String address = shortenAddress(workItem.address);
			workAddressText.setText(getString(R.string.edit_habit_work) + address);
			findViewById(R.id.dratavia_work_addr_delete_img).setVisibility(View.VISIBLE);
		} else {
			workAddressText.setText("");
			findViewById(R.id.dratavia_work_addr_delete_img).setVisibility(View.GONE);
		}
		// Old rows are removed first so that repeated refreshes do not stack duplicate rows.
		otherAddressLayout.removeAllViews();
		List<UserAddressHabitDataItem> addressList = UserHabitManager.getInstance().getAddressList();
		DebugLog.logDebug("YellowPageEditHabitDataActivity", "dev addrList = " + addressList);
		otherAddressList = new ArrayList<UserAddressHabitDataItem>();
		// Only type-3 items become extra rows; types 1 and 2 are the home and work entries stored
		// by onActivityResult cases 1 and 2. getAddressList must not return null here, or the loop
		// throws.
		for (UserAddressHabitDataItem item : addressList) {
			if (item.type == 3) {
				otherAddressList.add(item);
			}
		}
		DebugLog.logDebug("YellowPageEditHabitDataActivity", "dev mOtherTypeAddrList = " + otherAddressList);
		if (otherAddressList.size() > 0) {
			otherAddressLayout.setVisibility(View.VISIBLE);
			for (int index = 0; index < otherAddressList.size(); index++) {
				UserAddressHabitDataItem item = otherAddressList.get(index);
				View itemView = LayoutInflater.from(this).inflate(R.layout.dratavia_edit_user_habit_item, null);
				((TextView) itemView.findViewById(R.id.dratavia_edit_habit_item_label_textview)).setVisibility(View.INVISIBLE);
				((TextView) itemView.findViewById(R.id.dratavia_edit_habit_item_content_textview)).setText(shortenAddress(item.address));
				View deleteView = itemView.findViewById(R.id.dratavia_edit_habit_item_delete_img);
				// The tag tells the delete flow what to remove: the item itself, type "addr" and
				// its raw address string.
				HashMap<String, Object> tag = new HashMap<String, Object>();
				tag.put("item", item);
				tag.put("type", "addr");
				tag.put("addr", item.address);
				deleteView.setTag(tag);
				deleteView.setOnClickListener(this);
				otherAddressLayout.addView(itemView);
			}
			// Returning here keeps the layout visible; it is hidden only when there are no extra
			// addresses.
			return;
		}
		otherAddressLayout.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the vehicle rows, showing the label only on the first row so the list reads as one
	 * labelled group; with no vehicles, a single grey placeholder row without a delete icon is
	 * shown.
	 */
	final void refreshVehicleViews() {
		vehicleLayout.removeAllViews();
		vehicleList = UserHabitManager.getInstance().getVehicles();
		if (vehicleList != null && vehicleList.size() != 0) {
			if (vehicleList.size() > 0) {
				for (int index = 0; index < vehicleList.size(); index++) {
					View itemView = LayoutInflater.from(this).inflate(R.layout.dratavia_edit_user_habit_item, null);
					TextView labelText = (TextView) itemView.findViewById(R.id.dratavia_edit_habit_item_label_textview);
					if (index == 0) {
						labelText.setVisibility(View.VISIBLE);
					} else {
						labelText.setVisibility(View.INVISIBLE);
					}
					labelText.setText(R.string.edit_habit_vehicles);
					TextView contentText = (TextView) itemView.findViewById(R.id.dratavia_edit_habit_item_content_textview);
					Vehicle vehicle = vehicleList.get(index);
					// A null entry ends the rebuild, so that vehicle and every one after it are
					// left off the screen.
					if (vehicle == null) {
						return;
					}
					// For example, province "A" and number "B12345" are shown as "A B12345".
					contentText.setText(vehicle.getCar_province() + " " + vehicle.getCar_no());
					View deleteView = itemView.findViewById(R.id.dratavia_edit_habit_item_delete_img);
					deleteView.setVisibility(View.VISIBLE);
					// The tag marks the row as type "car" and carries the Vehicle for the delete
					// flow.
					HashMap<String, Object> tag = new HashMap<String, Object>();
					tag.put("vehicle", vehicle);
					tag.put("type", "car");
					deleteView.setTag(tag);
					deleteView.setOnClickListener(this);
					vehicleLayout.addView(itemView);
				}
			}
		} else {
			View itemView = LayoutInflater.from(this).inflate(R.layout.dratavia_edit_user_habit_item, null);
			TextView labelText = (TextView) itemView.findViewById(R.id.dratavia_edit_habit_item_label_textview);
			labelText.setVisibility(View.VISIBLE);
			labelText.setText(R.string.edit_habit_vehicles);
			TextView contentText = (TextView) itemView.findViewById(R.id.dratavia_edit_habit_item_content_textview);
			contentText.setText(R.string.edit_habit_no_vehicle);
			contentText.setTextColor(getResources().getColor(R.color.dratavia_edit_text_hint_color));
			itemView.findViewById(R.id.dratavia_edit_habit_item_delete_img).setVisibility(View.GONE);
			vehicleLayout.addView(itemView);
		}
	}

	/**
	 * For each text field, a non-empty value that differs from the stored selection is saved, an
	 * empty value removes that kind's selection (1 name, 2 phone, 6 extra), and an unchanged value
	 * is left alone. All habit data is then uploaded with this activity as the callback, and the
	 * loading dialog stays open until onSuccess or onFail closes it.
	 */
	private void saveHabitData() {
		String name = nameEdit.getEditableText().toString();
		if (!TextUtils.isEmpty(name) && !name.equals(UserHabitManager.getInstance().getSelectedName())) {
			UserHabitManager.getInstance().saveNameHabit(name, true);
		} else if (TextUtils.isEmpty(name)) {
			UserHabitManager.getInstance().removeSelected(1);
		}
		String phone = phoneEdit.getEditableText().toString();
		if (!TextUtils.isEmpty(phone) && !phone.equals(UserHabitManager.getInstance().getSecondSelected())) {
			UserHabitManager.getInstance().saveMobileHabit(phone, true);
		} else if (TextUtils.isEmpty(phone)) {
			UserHabitManager.getInstance().removeSelected(2);
		}
		String extra = extraEdit.getEditableText().toString();
		if (!TextUtils.isEmpty(extra) && !extra.equals(UserHabitManager.getInstance().getQqSelected())) {
			UserHabitManager.getInstance().saveQqHabit(extra, true);
		} else if (TextUtils.isEmpty(extra)) {
			UserHabitManager.getInstance().removeSelected(6);
		}
		HabitDataUploader.upload(this, this, true);
		showLoadingDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent, such as from a cancelled child screen, is ignored, so even the
		// vehicle list refreshes only when data is returned.
		if (data != null) {
			switch (requestCode) {
			case 1: {
				// Addresses are stored as title;addr, for example "Home Plaza;5 Main St", so
				// shortenAddress later shows only the title; a missing lat or lng becomes 0.0.
				String address = data.getStringExtra("title") + ";" + data.getStringExtra("addr");
				double lat = data.getDoubleExtra("lat", 0.0);
				double lng = data.getDoubleExtra("lng", 0.0);
				// The constructor takes longitude before latitude, and 1 marks the home address.
				UserAddressHabitDataItem item = new UserAddressHabitDataItem(address, 1, lng, lat,
						System.currentTimeMillis());
				UserHabitManager.getInstance().saveFirstAddress(item);
				refreshAddressViews();
				break;
			}
			case 2: {
				String address = data.getStringExtra("title") + ";" + data.getStringExtra("addr");
				double lat = data.getDoubleExtra("lat", 0.0);
				double lng = data.getDoubleExtra("lng", 0.0);
				// Type 2 marks the work address, stored separately from the home slot.
				UserAddressHabitDataItem item = new UserAddressHabitDataItem(address, 2, lng, lat,
						System.currentTimeMillis());
				UserHabitManager.getInstance().saveSecondAddress(item);
				refreshAddressViews();
				break;
			}
			case 3: {
				String address = data.getStringExtra("title") + ";" + data.getStringExtra("addr");
				double lat = data.getDoubleExtra("lat", 0.0);
				double lng = data.getDoubleExtra("lng", 0.0);
				UserAddressHabitDataItem item = new UserAddressHabitDataItem(address, 3, lng, lat,
						System.currentTimeMillis());
				List<UserAddressHabitDataItem> list = UserHabitManager.getInstance().getAddressHabits();
				// skip addresses already saved at the same position or with the same text
				boolean exists = false;
				// exists stays false for an empty or null list, and list.add below needs
				// getAddressHabits to return a non-null list.
				if (list != null && list.size() > 0) {
					exists = false;
					for (UserAddressHabitDataItem saved : list) {
						// Coordinates are compared with exact double equality, so two picks that
						// both lack lat and lng (0.0 and 0.0) count as the same address even when
						// their text differs.
						if (saved.latitude == item.latitude && saved.longitude == item.longitude
								|| address.equals(saved.address)) {
							exists = true;
						}
					}
				}
				if (!exists) {
					list.add(item);
				}
				// The list is saved back even when the new item was a duplicate and nothing was
				// added.
				UserHabitManager.getInstance().saveAddressList(list);
				refreshAddressViews();
				break;
			}
			case 4:
				// The vehicle screen stores its own data, so this case only redraws the vehicle
				// rows.
				refreshVehicleViews();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dratavia_name_edittext: {
			nameEdit.requestFocus();
			nameInputWatcher.show();
			break;
		}
		case R.id.dratavia_phone_edittext: {
			phoneEdit.requestFocus();
			phoneInputWatcher.show();
			break;
		}
		case R.id.dratavia_qq_edittext: {
			extraEdit.requestFocus();
			extraInputWatcher.show();
			break;
		}
		case R.id.dratavia_home_addr_textview: {
			Intent intent = new Intent(this, SearchPlaceActivity.class);
			intent.putExtra("functionType", 5);
			startActivityForResult(intent, 1);
			break;
		}
		// All three delete icons go through the confirmation dialog; the extra-address and vehicle
		// rows share one icon id and are told apart by their tag.
		case R.id.dratavia_home_addr_delete_img:
		case R.id.dratavia_work_addr_delete_img:
		case R.id.dratavia_edit_habit_item_delete_img:
			showDeleteDialog(view);
			break;
		case R.id.dratavia_work_addr_textview: {
			Intent intent = new Intent(this, SearchPlaceActivity.class);
			intent.putExtra("functionType", 5);
			startActivityForResult(intent, 2);
			break;
		}
		case R.id.dratavia_add_addrs_layout: {
			List<UserAddressHabitDataItem> list = UserHabitManager.getInstance().getAddressList();
			// The limit of 10 counts the whole list returned by getAddressList; at 10 or more
			// entries a toast is shown and the place picker is not opened.
			if (list != null && list.size() >= 10) {
				Toast.makeText(this, R.string.edit_habit_too_many, Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(this, SearchPlaceActivity.class);
			intent.putExtra("functionType", 5);
			startActivityForResult(intent, 3);
			break;
		}
		case R.id.dratavia_add_cars_layout: {
			List<Vehicle> list = UserHabitManager.getInstance().getVehicles();
			// Vehicles have the same limit of 10 before the vehicle setting screen opens in
			// entry_type 1.
			if (list != null && list.size() >= 10) {
				Toast.makeText(this, R.string.edit_habit_too_many, Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(this, VehicleInfoSettingActivity.class);
			intent.putExtra("entry_type", 1);
			startActivityForResult(intent, 4);
			break;
		}
		case R.id.back_layout:
			finish();
			break;
		case R.id.next_setp_layout:
			// Saving needs a network connection. A one-character name such as "A" is rejected
			// while an empty name passes, and a non-empty phone must pass PhoneNumberUtil
			// validation before saveHabitData runs.
			if (NetworkUtil.isNetworkAvailable(this)) {
				if (nameEdit.getText().toString().length() == 1) {
					ToastUtil.showToast(this, R.string.edit_habit_name_short);
					break;
				}
				String phone = phoneEdit.getText().toString();
				if (!TextUtils.isEmpty(phone) && !PhoneNumberUtil.getInstance().isValid(phone)) {
					ToastUtil.showToast(this, R.string.phone_number_invalid);
					break;
				}
				saveHabitData();
				break;
			}
			ToastUtil.showToast(this, R.string.network_unavailable);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews so that findViewById can resolve the ids.
		setContentView(R.layout.dratavia_edit_habit_layout);
		initViews();
		initData();
	}

	/**
	 * Upload failure keeps the screen open with the edits in place; the UserHabitManager calls in
	 * saveHabitData have already run by then.
	 */
	@Override
	public void onFail(int result) {
		dismissLoadingDialog();
		Toast.makeText(this, R.string.edit_habit_save_failed, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The response body is not inspected; any success callback closes the loading dialog and then
	 * the screen.
	 */
	@Override
	public void onSuccess(String response) {
		dismissLoadingDialog();
		finish();
	}
}

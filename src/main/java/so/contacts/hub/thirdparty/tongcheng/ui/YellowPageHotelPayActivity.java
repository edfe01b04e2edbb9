/*
 * Collects a guarantee card for a booking. The bank and certificate type are picked from popups
 * whose shared item listener reads popupType, and the validity comes from a year-and-month dialog
 * through PayYearMonthCallback. Confirm checks the typed fields and the chosen validity; a
 * complete form finishes with RESULT_OK and no data, which the order screen takes as the guarantee
 * given. The back arrow finishes without a result, which Android reports as RESULT_CANCELED.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.ToastUtil;
import so.contacts.hub.widget.CustomYearAndMonthDialog;
import so.contacts.hub.widget.ProgressDialog;

/**
 * The guarantee card form of a hotel order: card number, bank, holder, certificate type and
 * number, validity and security code. A complete form returns RESULT_OK; nothing is charged.
 */
public class YellowPageHotelPayActivity extends BaseRemindActivity implements View.OnClickListener {

    Handler handler = new HotelPayHandler(this);
    ProgressDialog progressDialog;
    /** The list the popup shows: 1 banks, 2 certificate types. */
    int popupType;
    PopupWindow optionPopup;
    /**
     * Bank names from resources; firstSelectedIndex starts at 0, so the first bank is preselected
     * and shown.
     */
    String[] firstOptions;
    int firstSelectedIndex;
    TextView firstOptionText;
    /**
     * Certificate types, index-aligned with secondSelectedIndex in the same way as the banks.
     */
    String[] secondOptions;
    int secondSelectedIndex;
    TextView secondOptionText;
    /** The card's validity; 0 until chosen. */
    int selectedYear;
    int selectedMonth;
    /**
     * The validity field; tapping it opens the year-and-month dialog.
     */
    TextView summaryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_hotel_pay_activity);
        setTitle(R.string.hotel_pay_title);
        firstOptions = getResources().getStringArray(R.array.dratavia_hotelpay_creditcard_bank);
        secondOptions = getResources().getStringArray(R.array.dratavia_hotelpay_certificate_type);
        firstOptionText = (TextView) findViewById(R.id.hotel_pay_bank);
        secondOptionText = (TextView) findViewById(R.id.hotel_pay_certificate_type);
        summaryText = (TextView) findViewById(R.id.hotel_pay_validity);
        firstOptionText.setText(firstOptions[firstSelectedIndex]);
        secondOptionText.setText(secondOptions[secondSelectedIndex]);
        firstOptionText.setOnClickListener(this);
        secondOptionText.setOnClickListener(this);
        summaryText.setOnClickListener(this);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.hotel_pay_confirm).setOnClickListener(this);
    }

    /**
     * A card validity as printed on the card, e.g. (2030, 5) gives "05/2030".
     */
    static String formatSummary(int year, int month) {
        // Only the month is zero-padded; the year is printed as given, so (2030, 12) gives
        // "12/2030".
        return String.format("%02d/%d", month, year);
    }

    private String text(int id) {
        // The id must belong to an EditText; the text is trimmed at its ends only.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void showOptions(int type, String[] options, View anchor) {
        // Set before the list is shown because one item listener serves both popups and reads this
        // value to tell banks from certificate types.
        popupType = type;
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options));
        list.setOnItemClickListener(new HotelPayItemClickListener(this));
        // A new popup is made on each tap and replaces the field; it drops down under the field
        // tapped and is as tall as its list.
        optionPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        optionPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        optionPopup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_arrow:
            finish();
            break;
        case R.id.hotel_pay_bank:
            showOptions(1, firstOptions, v);
            break;
        case R.id.hotel_pay_certificate_type:
            showOptions(2, secondOptions, v);
            break;
        case R.id.hotel_pay_validity:
            new CustomYearAndMonthDialog(this, new PayYearMonthCallback(this)).show();
            break;
        case R.id.hotel_pay_confirm:
            // Rules: a card of at least 13 characters (length only), a holder and a certificate
            // number that are not blank, a validity chosen (selectedYear is 0 until then), and a
            // security code of exactly 3 characters.
            if (text(R.id.hotel_pay_card).length() < 13 || TextUtils.isEmpty(text(R.id.hotel_pay_holder))
                    || TextUtils.isEmpty(text(R.id.hotel_pay_certificate)) || selectedYear == 0
                    || text(R.id.hotel_pay_cvv).length() != 3) {
                ToastUtil.showToast(this, R.string.hotel_pay_incomplete);
            } else {
                // No card data goes back with the result; the caller sees only RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
            break;
        }
    }
}

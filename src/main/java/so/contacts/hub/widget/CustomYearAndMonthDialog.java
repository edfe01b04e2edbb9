/*
 * The dialog builds its two number pickers in onCreate from the current calendar year, and the OK
 * button is its only listener. A click passes the picked values to the callback given at
 * construction, then dismisses the dialog. The pickers exist only after onCreate, so onClick
 * relies on the dialog having been shown.
 */
package so.contacts.hub.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

import so.contacts.hub.R;

/**
 * Picks a year (this one and the ten after) and a month, e.g. a card's validity; OK hands both to
 * the callback.
 */
public class CustomYearAndMonthDialog extends Dialog implements View.OnClickListener {

    public interface IGetYearAndMonthCallback {
        void getYearAndMonthCallback(int year, int month);
    }

    private final IGetYearAndMonthCallback callback;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    public CustomYearAndMonthDialog(Context context, IGetYearAndMonthCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_year_month_dialog);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = (NumberPicker) findViewById(R.id.year_month_year);
        yearPicker.setMinValue(year);
        // For a current year Y the picker runs from Y to Y + 10, which is eleven values.
        yearPicker.setMaxValue(year + 10);
        monthPicker = (NumberPicker) findViewById(R.id.year_month_month);
        // Months run 1 to 12 here, not Calendar's 0-based months, so the callback receives 1 for
        // January.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        findViewById(R.id.year_month_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        callback.getYearAndMonthCallback(yearPicker.getValue(), monthPicker.getValue());
        dismiss();
    }
}

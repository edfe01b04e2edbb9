/*
 * Shows one YelloPageItem passed as a serializable extra. Its name becomes the title, and the
 * address and category rows hide when empty. Each non-empty number becomes a blue, tappable
 * TextView whose CallClickListener holds that number. A missing item closes the screen at once.
 */
package so.contacts.hub.ui.yellowpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.ui.BaseActivity;
import so.dratavia.findplug.YelloPageItem;

/**
 * A shop's (or a directory number's) page: the intent's "YelloPageItem" under its name, with its
 * address, category and numbers; a tap on a number dials it.
 */
public class YellowPageShopDetailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellow_page_shop_detail);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        YelloPageItem<?> item = (YelloPageItem<?>) getIntent().getSerializableExtra("YelloPageItem");
        // Without the extra there is nothing to show. Returning right after finish() keeps the
        // code below from using a null item.
        if (item == null) {
            finish();
            return;
        }
        setTitle(item.getName());
        showText((TextView) findViewById(R.id.shop_address), item.getAddress());
        showText((TextView) findViewById(R.id.shop_category), item.getCategorie());
        LinearLayout numbersView = (LinearLayout) findViewById(R.id.shop_numbers);
        List<String> numbers = item.getNumbers();
        for (int i = 0; numbers != null && i < numbers.size(); i++) {
            // Null or empty entries get no row, so a list of "" and "123" gives a single number
            // row.
            if (TextUtils.isEmpty(numbers.get(i))) {
                continue;
            }
            TextView numberView = new TextView(this);
            // Adds 12 pixels of padding above and below; setPadding takes raw pixels, not dp.
            numberView.setPadding(0, 12, 0, 12);
            numberView.setTextColor(getResources().getColor(R.color.blue_text_color));
            numberView.setText(numbers.get(i));
            numberView.setOnClickListener(new CallClickListener(numbers.get(i)));
            numbersView.addView(numberView);
        }
    }

    /**
     * The text is set even when empty, so an older value never lingers. The view is then hidden
     * for null or empty text.
     */
    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_arrow) {
            finish();
        }
    }
}

/*
 * Watches its own EditText from the constructor on. Once show() has opened the popup, every text
 * change rebuilds the list from UserHabitManager's names for habitType, and show() closes it when
 * nothing matches. The popup is created on the first show that finds a match and is reused after
 * that, so its anchor, gravity and click listener are set only once; call setGravity before that
 * first show.
 */
package so.contacts.hub.account;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers the values the user entered before (names, mobiles, QQ numbers, game accounts: the habit
 * kind given) in a list under an input; typing narrows the list to the values that start with
 * the text. A picked value fills the input, or, with the input type TYPE_LISTENER, goes to the
 * listener, which fills the input itself.
 */
public class QqInputWatcher implements TextWatcher {

    /** A picked value fills the input. */
    public static final int TYPE_FILL = 102;
    /** A picked value goes to the listener. */
    public static final int TYPE_LISTENER = 106;

    private final Context context;
    private final EditText input;
    private final int habitType;
    /**
     * Any value other than TYPE_LISTENER behaves as TYPE_FILL, because pick compares only against
     * TYPE_LISTENER.
     */
    private int inputType = TYPE_FILL;
    /**
     * 0 until setGravity is called; read only when the popup is first built.
     */
    private int gravity;
    private AccountCallback listener;
    /**
     * Null until the first show() that finds a match.
     */
    private ListPopupWindow popup;

    public QqInputWatcher(Context context, EditText input, int habitType) {
        this.context = context;
        this.input = input;
        this.habitType = habitType;
        // Registered here so edits are heard at once; afterTextChanged only refreshes a popup that
        // is already open, so typing alone never opens it.
        input.addTextChangedListener(this);
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /**
     * Where the list shows against the input, a Gravity value.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setListener(AccountCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows the remembered values that start with the input's text; nothing when none does.
     */
    public void show() {
        // Example: text " 13" with habits "138", "139", "138", "" gives ["138", "139"]; an empty
        // input matches every non-empty value.
        List<String> values = matching(input.getText().toString());
        if (values.isEmpty()) {
            // An empty list closes an open popup instead of showing an empty one.
            dismissPopup();
            return;
        }
        if (popup == null) {
            popup = new ListPopupWindow(context);
            popup.setAnchorView(input);
            popup.setDropDownGravity(gravity);
            popup.setOnItemClickListener(new HabitItemClickListener(this));
        }
        // A fresh adapter on every call keeps the shown rows in step with the latest text.
        popup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, values));
        popup.show();
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    final void pick(String value) {
        // In listener mode the popup is left open and the input untouched; both are up to the
        // listener.
        if (inputType == TYPE_LISTENER && listener != null) {
            listener.onPopupListViewItemClick(value);
            return;
        }
        // Dismissed before setText, so the afterTextChanged that setText triggers finds no open
        // popup and does not reopen the list.
        dismissPopup();
        input.setText(value);
        // Puts the cursor after the picked value.
        input.setSelection(value.length());
    }

    private List<String> matching(String text) {
        List<String> values = new ArrayList<String>();
        for (String value : UserHabitManager.getInstance().getHabitNames(habitType)) {
            // The text is trimmed but stored values are not; empty values and repeats are dropped,
            // and the first-seen order is kept.
            if (value.length() > 0 && value.startsWith(text.trim()) && !values.contains(value)) {
                values.add(value);
            }
        }
        return values;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only refreshes an open popup; opening it is left to show().
        if (popup != null && popup.isShowing()) {
            show();
        }
    }
}

/*
 * Filters the name field after each edit by rebuilding its text from the allowed characters.
 * Example: "Ann3·B" becomes "Ann·B".
 */
package so.contacts.hub.personalcenter.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the name field to letters (any script), spaces and the middle dot of names like
 * "A·B": other characters typed are taken out again.
 */
class NameTextWatcher implements TextWatcher {
	final YellowPageEditHabitDataActivity activity;

	NameTextWatcher(YellowPageEditHabitDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		StringBuilder kept = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Character.isLetter tests each UTF-16 char on its own, so letters stored as surrogate
			// pairs are dropped.
			if (Character.isLetter(c) || c == ' ' || c == '\u00b7') {
				kept.append(c);
			}
		}
		// Replaces only when something was removed. The replace calls afterTextChanged again, and
		// that second pass finds nothing to drop, so the recursion stops.
		if (kept.length() < s.length()) {
			s.replace(0, s.length(), kept);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

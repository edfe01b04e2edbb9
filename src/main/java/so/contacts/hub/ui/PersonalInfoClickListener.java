package so.contacts.hub.ui;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.personalcenter.ui.PersonalInfoActivity;

/**
 * Opens the personal information screen from the "my" page.
 */
class PersonalInfoClickListener implements View.OnClickListener {
    final YellowPageFragment fragment;

    PersonalInfoClickListener(YellowPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), PersonalInfoActivity.class));
    }
}

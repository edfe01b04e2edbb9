/*
 * Passes the popup's item clicks on to QqInputWatcher.pick, reading the clicked value from the
 * adapter.
 */
package so.contacts.hub.account;

import android.view.View;
import android.widget.AdapterView;

/**
 * A remembered value picked from QqInputWatcher's list.
 */
class HabitItemClickListener implements AdapterView.OnItemClickListener {
    final QqInputWatcher watcher;

    HabitItemClickListener(QqInputWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because QqInputWatcher gives the popup an ArrayAdapter<String>.
        watcher.pick((String) parent.getItemAtPosition(position));
    }
}

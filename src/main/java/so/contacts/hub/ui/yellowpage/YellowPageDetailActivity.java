package so.contacts.hub.ui.yellowpage;

import so.contacts.hub.ui.web.YellowPageH5Activity;

/**
 * The web detail screen that click actions and search rows open by name: loads the intent's
 * "url" under its "title", as YellowPageH5Activity does.
 */
public class YellowPageDetailActivity extends YellowPageH5Activity {
}

package so.contacts.hub.ui.web;

/**
 * A group-buy deal's page: loads the intent's "url" under its "title", as YellowPageH5Activity
 * does.
 */
public class YellowPageTuanActivity extends YellowPageH5Activity {
}

/*
 * Ties what most screens share to the activity lifecycle. onCreate registers the screen with
 * ActivityStack and reads the intent extras, and onPostCreate attaches an ad once the subclass has
 * set its layout. onResume and onPause report to MobclickAgent. onDestroy closes both dialogs and
 * the ad, then unregisters the screen. Subclasses choose an ad through getAdId and getAdView, and
 * can store a dialog in commonDialog so it closes with the screen.
 */
package so.contacts.hub.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dratavia.analytics.MobclickAgent;

import so.contacts.hub.R;
import so.contacts.hub.cms.manager.AdViewController;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.util.ActivityStack;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.ProgressDialog;

/**
 * Base of the app's own screens: the title from the opening intent, the screen's ad, a loading
 * dialog and the screen's current dialog.
 */
public class BaseActivity extends FragmentActivity {

    public CommonDialog commonDialog;
    public ProgressDialog mProgressDialog;
    /** The click action's parameters, "ClickIntentParams" of the opening intent. */
    protected String mClickParams;
    /** The title the opening intent gives, "title". */
    protected String mTitleContent;
    private AdViewController adViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the remove in onDestroy, so a screen stays listed until then.
        ActivityStack.getInstance().add(this);
        // Without an intent, both fields stay null, and subclasses must allow for that.
        if (getIntent() != null) {
            mTitleContent = getIntent().getStringExtra("title");
            mClickParams = getIntent().getStringExtra("ClickIntentParams");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done here, not in onCreate, because this runs after the subclass's onCreate has set the
        // layout the ad view lives in.
        if (getAdId() != null) {
            adViewController = new AdViewController();
            adViewController.attachToActivity(this, getAdView());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Reported before super, the reverse of onResume, which reports after super.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Shows the title in the screen's title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        View titleView = findViewById(R.id.title);
        // A layout with no text view named title only gets the window title.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
    }

    protected boolean needReset() {
        return false;
    }

    /**
     * The ad scene this screen shows, or null for none.
     */
    public Integer getAdId() {
        return null;
    }

    /**
     * The view that shows the ad; null means the layout's ad_layout.
     */
    public View getAdView() {
        return null;
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        // No dialog is shown for a closing screen, whose window may already be gone.
        if (isFinishing()) {
            return;
        }
        // One dialog per screen, made on first use and then reused; the cancelable flag is
        // reapplied on each call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Cancels the screen's request, if any, so its answer no longer reaches the screen.
     */
    public void cancelParserTask(ParserTask task) {
        if (task != null) {
            task.cancel();
        }
    }

    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are closed before the window is torn down, so none is left attached to it.
        dismissLoadingDialog();
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (adViewController != null) {
            adViewController.destroy();
            adViewController = null;
        }
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}

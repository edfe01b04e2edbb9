/*
 * Hosts two fragments in one container and switches between them by hiding one and showing the
 * other. Locating runs in steps: the services fragment calls onServiceViewCreated, which starts
 * LBSServiceGaode with a CityLocationListener. onCityLocated then applies the city, hands it to
 * the handler, or asks the user in a dialog whose buttons end locating mode. setState posts a
 * refresh of the services page. onDestroy sets cancelled, stops location and drops queued requests
 * and messages, so no late result reaches a dead screen.
 */
package so.contacts.hub.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.locks.ReentrantLock;

import so.contacts.hub.R;
import so.contacts.hub.remind.utils.RemindSettings;
import so.contacts.hub.service.PlugService;
import so.contacts.hub.ui.yellowpage.YellowPageGuideActivity;
import so.contacts.hub.ui.yellowpage.YellowPageSearchNumberActivity;
import so.contacts.hub.util.LocationUtil;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.RequestQueueHolder;
import so.contacts.hub.util.UpdateManager;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.dratavia.findplug.LBSServiceGaode;

/**
 * The launcher: the services page and the "my" page under a tab bar. Once the services page is
 * built it locates the user; a located city that differs from the chosen one is offered in a
 * dialog, and the page's data is then fetched for the city. A logged-in user's config is fetched
 * at start.
 */
public class YellowPageMainActivity extends BaseActivity implements ServiceViewCallback,
        ConfigFetchListener {

    /** State of the city: 2 the location failed, 3 a city was applied. */
    static final int STATE_FAILED = 2;
    static final int STATE_CITY_APPLIED = 3;

    /** mode while the user is being located. */
    static final int MODE_LOCATING = 1;

    /**
     * unlockRequest releases the lock only when the calling thread holds it, so an extra call does
     * nothing instead of throwing IllegalMonitorStateException.
     */
    final ReentrantLock requestLock = new ReentrantLock();
    ConfigFetchTask configTask;
    /**
     * Holds MODE_LOCATING while a location is awaited; finishLoading and stopLoading set it back
     * to 0.
     */
    int mode;
    YellowPageMessageHandler uiHandler;
    /**
     * Set first in onDestroy and read by CityLocationListener to drop late results.
     */
    boolean cancelled;
    /** The located city offered in the city-switch dialog. */
    String pendingUrl;

    private YellowPageServicesFragment servicesFragment;
    private YellowPageFragment myFragment;
    private TextView lifeTab;
    private TextView myTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dratavia_yellow_page_main_layout);
        uiHandler = new YellowPageMessageHandler(this);

        lifeTab = (TextView) findViewById(R.id.dratavia_main_tab_life_text);
        myTab = (TextView) findViewById(R.id.dratavia_main_tab_my_text);
        lifeTab.setOnClickListener(new MainTabClickListener(this, 0));
        findViewById(R.id.dratavia_main_tab_my).setOnClickListener(new MainTabClickListener(this, 1));
        findViewById(R.id.main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(YellowPageMainActivity.this,
                        YellowPageSearchNumberActivity.class));
            }
        });

        // On a fresh start both fragments are added, with the my page hidden. After a restore the
        // fragment manager has already re-added them, so they are only found again by the same
        // tags; adding them again would stack duplicates.
        if (savedInstanceState == null) {
            servicesFragment = new YellowPageServicesFragment();
            myFragment = new YellowPageFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, servicesFragment, "main_services")
                    .add(R.id.main_content, myFragment, "main_my").hide(myFragment).commit();
        } else {
            servicesFragment = (YellowPageServicesFragment) getSupportFragmentManager()
                    .findFragmentByTag("main_services");
            myFragment = (YellowPageFragment) getSupportFragmentManager()
                    .findFragmentByTag("main_my");
        }

        refreshTabRemind();
        uiHandler.sendEmptyMessage(8197);
        showGuideOnFirstRun();
        startService(new Intent(this, PlugService.class));
        UpdateManager.getInstance().checkUpdate(this);
    }

    private void showGuideOnFirstRun() {
        SharedPreferences prefs = getSharedPreferences("Shared_prefs_yellow_page",
                Context.MODE_MULTI_PROCESS);
        // The flag is written before the guide starts, so the guide shows only on the first run.
        if (!prefs.getBoolean("guide_shown", false)) {
            prefs.edit().putBoolean("guide_shown", true).commit();
            startActivity(new Intent(this, YellowPageGuideActivity.class));
        }
    }

    /**
     * Shows the services page (0) or the "my" page (1).
     */
    final void selectTab(int tab) {
        Fragment show = tab == 0 ? servicesFragment : myFragment;
        Fragment hide = tab == 0 ? myFragment : servicesFragment;
        // Only visibility changes, so both fragments keep their views and state across tab
        // switches.
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
        int selected = getResources().getColor(R.color.select_textview_color_blue);
        int normal = getResources().getColor(R.color.main_tab_text);
        lifeTab.setTextColor(tab == 0 ? selected : normal);
        myTab.setTextColor(tab == 1 ? selected : normal);
    }

    final void refreshTabRemind() {
        findViewById(R.id.dratavia_main_tab_my_remind).setVisibility(
                RemindSettings.isTabRemind() ? View.VISIBLE : View.GONE);
    }

    /**
     * The services page is built: locate the user now, as a city change refreshes that page.
     */
    @Override
    public void onServiceViewCreated(View view) {
        // Without a network no location is tried; message 628 goes to the handler instead, and
        // mode stays as it was.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            uiHandler.sendEmptyMessage(628);
            return;
        }
        mode = MODE_LOCATING;
        LBSServiceGaode.activate(this, new CityLocationListener(this));
    }

    /**
     * A located city: applied at once when none was chosen yet, offered when it differs from the
     * chosen one.
     */
    final void onCityLocated(String city) {
        String chosen = LocationUtil.getLocCity(this);
        // An empty location counts as no change. Example: with Beijing chosen and Beijing or
        // nothing located, Beijing is applied. With nothing chosen and Shanghai located, Shanghai
        // is sent as message 625. With Beijing chosen and Shanghai located, Shanghai is kept in
        // pendingUrl and the user is asked.
        if (TextUtils.isEmpty(city) || city.equals(chosen)) {
            setState(STATE_CITY_APPLIED, chosen);
            finishLoading();
        } else if (TextUtils.isEmpty(chosen)) {
            Message msg = uiHandler.obtainMessage(625, city);
            uiHandler.sendMessage(msg);
        } else {
            pendingUrl = city;
            showCitySwitchDialog(city);
        }
    }

    private void showCitySwitchDialog(String city) {
        CommonDialog dialog = CommonDialogFactory.getOkCancelCommonDialog(this);
        dialog.setTitle(R.string.city_switch_title);
        dialog.setMessage(getString(R.string.city_switch_message, city));
        dialog.setOkButtonClickListener(new ConfirmDialogClickListener(this, dialog));
        dialog.setCancelButtonClickListener(new CitySwitchCancelListener(this, dialog));
        // Kept in commonDialog so BaseActivity.onDestroy closes it if the screen goes first.
        commonDialog = dialog;
        dialog.show();
    }

    final void unlockRequest() {
        if (requestLock.isHeldByCurrentThread()) {
            requestLock.unlock();
        }
    }

    /**
     * The page's data is fetched again for the applied city, or for the chosen one when locating
     * failed.
     */
    final void setState(int state, String city) {
        // Any other state does nothing here.
        if (state == STATE_CITY_APPLIED || state == STATE_FAILED) {
            // Posted, so that the refresh runs after the caller has stored the city.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The fragment's view may be gone by the time the runnable runs, and then
                    // nothing is refreshed.
                    if (servicesFragment.getView() != null) {
                        servicesFragment.refreshDataByLocationChanged();
                    }
                }
            });
        }
    }

    final void finishLoading() {
        mode = 0;
    }

    final void stopLoading() {
        // Unlike finishLoading, this also stops location updates.
        mode = 0;
        LBSServiceGaode.deactivate();
    }

    final void onNetworkError() {
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called on the config task's thread when it ends.
     */
    @Override
    public void onRequestFinished(boolean hasOpConfig) {
        // Views may only be touched on the main thread, and the screen may have closed while the
        // task ran.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    refreshTabRemind();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before anything else, so a location callback that arrives during teardown is
        // ignored.
        cancelled = true;
        if (configTask != null) {
            configTask.interrupt();
        }
        LBSServiceGaode.deactivate();
        // Cancels only the queued requests that the filter built for this activity accepts.
        RequestQueueHolder.getRequestQueue().cancelAll(new YellowPageRequestFilter(this));
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Base fragment that logs each overridden lifecycle callback under the concrete class name and
 * manages an optional ad controller. If a subclass returns a non-null id from getAdId,
 * onActivityCreated creates an AdViewController and attaches it to the view from getAdView.
 * onDestroy destroys that controller and clears it before calling super. getContext falls back to
 * the application instance when the fragment is not attached. The loading-dialog methods forward
 * to the host only when the host is a BaseActivity.
 */
package so.contacts.hub.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.cms.manager.AdViewController;
import so.contacts.hub.util.DebugLog;

public class BaseFragment extends Fragment {

    /**
     * Created only when getAdId is non-null, either in onActivityCreated or by a subclass, and
     * reset to null in onDestroy after destroy().
     */
    protected AdViewController mAdViewCreator = null;

    /**
     * Returns the host activity while attached and the ContactsApp singleton otherwise, so code
     * running after detach, such as background handlers, still gets a context.
     */
    protected Context getContext() {
        return (isAdded() && getActivity() != null) ? getActivity()
                : ContactsApp.getInstance();
    }

    /**
     * This is called when location changes.
     */
    protected void refreshDataByLocationChanged() {
        DebugLog.logDebug("BaseFragment", "refresh fragment:" + toString());
    }

    /**
     * Null means the fragment shows no ad, so onActivityCreated skips all ad setup; subclasses
     * override this to turn ads on.
     */
    public Integer getAdId() {
        return null;
    }

    /**
     * Only read when getAdId is non-null; the ad controller attaches to this view.
     */
    public View getAdView() {
        return null;
    }

    
    private boolean isLazyLoaddata = false;

    public boolean isLazyLoaddata() {
        return isLazyLoaddata;
    }

    public void setLazyLoaddata(boolean isLazyLoaddata) {
        this.isLazyLoaddata = isLazyLoaddata;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DebugLog.logInfo("jdoe", this.getClass().getName()
                + ".onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // 绑定广告组件
        if (getAdId() != null) {
            // This runs after super.onActivityCreated, so the activity and view hierarchy already
            // exist when the controller attaches to the view from getAdView.
            mAdViewCreator = new AdViewController();
            mAdViewCreator.attachToFragment(this, getAdView());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        DebugLog.logInfo("jdoe", this.getClass().getName() + ".onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.logInfo("jdoe", this.getClass().getName() + ".onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        DebugLog.logInfo("jdoe", this.getClass().getName()
                + ".onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        DebugLog.logInfo("jdoe", this.getClass().getName() + ".onDestroy");

        // 销毁广告组件
        if (mAdViewCreator != null) {
            // The field is set to null as well so that a subclass that later re-attaches ads, such
            // as on a location change, creates a fresh controller rather than reusing a destroyed
            // one.
            mAdViewCreator.destroy();
            mAdViewCreator = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        DebugLog.logInfo("jdoe", this.getClass().getName()
                + ".onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        DebugLog.logInfo("jdoe", this.getClass().getName() + ".onDetach");
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        DebugLog.logInfo("jdoe", this.getClass().getName()
                + ".onHiddenChanged");
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        DebugLog.logInfo("jdoe", this.getClass().getName() + ".onPause");
        super.onPause();

    }

    @Override
    public void onResume() {

        DebugLog.logInfo("jdoe", this.getClass().getName() + ".onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        DebugLog.logInfo("jdoe", this.getClass().getName() + ".onStart");
        super.onStart();

    }

    @Override
    public void onStop() {
        DebugLog.logInfo("jdoe", this.getClass().getName() + ".onStop");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.logInfo("jdoe", this.getClass().getName()
                + ".onViewCreated");
        super.onViewCreated(view, savedInstanceState);
    }

    public void showLoadingDialog() {
        // The no-argument form passes true for the flag.
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean isTired) {
        // If the fragment is detached (null activity) or the host is not a BaseActivity, the call
        // does nothing.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog(isTired);
        }
    }

    public void dismissLoadingDialog() {
        // As with showLoadingDialog, a detached fragment or a host that is not a BaseActivity
        // makes this a no-op.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
    }
}

/*
 * A Runnable that looks up a matching promotional egg for the given H5BaseFragment and, when one
 * is found, opens its signed URL in a web view from the fragment's activity.
 * H5BaseFragment.loadActiveEgg hands it to Config.execute. All matching is done by the fragment's
 * findValidEgg, which reads the fragment's url, serviceId and intent.
 */
package so.contacts.hub.thirdparty.taxi;

import android.text.TextUtils;

import so.contacts.hub.active.ActiveEggHelper;
import so.contacts.hub.active.bean.ActiveEggBean;
import so.contacts.hub.util.WebViewLauncher;
import so.contacts.hub.util.DebugLog;

class EggFinder
  implements Runnable
{
  final H5BaseFragment host;

  EggFinder(H5BaseFragment paramH5BaseFragment)
  {
    host = paramH5BaseFragment;
  }

  @Override
  public void run()
  {
    DebugLog.logDebug(H5BaseFragment.TAG, "start find active egg");
    ActiveEggBean activeegg = host.findValidEgg();
    if (activeegg != null)
    {
      DebugLog.logInfo(H5BaseFragment.TAG, (new StringBuilder("oh yeah, find one egg: ")).append(activeegg.toString()).toString());
      // ActiveEggHelper signs the egg's URL; an empty result is only logged before the launch.
      String s = ActiveEggHelper.getSignedUrl(activeegg);
      if (TextUtils.isEmpty(s))
        DebugLog.logDebug(H5BaseFragment.TAG, "sign request url is fail");
      WebViewLauncher.openWebView(host.activity, s);
    } else
    {
      DebugLog.logDebug(H5BaseFragment.TAG, "getValidEgg null");
    }
  }
}

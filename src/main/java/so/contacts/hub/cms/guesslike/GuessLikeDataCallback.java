/*
 * Runs as the load callback of the guess-like request thread. It parses the CMS response into a
 * list of GuessLikeBean and sorts each bean's fun views by sort value. It then writes the
 * re-serialized list and its version to GuessLikeCache and reports the outcome to
 * GuessLikeLayout's handler. On success the handler reloads the cache; on failure it only releases
 * its update lock.
 */
package so.contacts.hub.cms.guesslike;

import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.cms.bean.GuessLikeBean;
import so.contacts.hub.cms.manager.GuessLikeCache;
import so.contacts.hub.cms.request.LoadCallback;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.DebugLog;

class GuessLikeDataCallback implements LoadCallback {

	final GuessLikeLayout layout;
	
	GuessLikeDataCallback(GuessLikeLayout layout) {
		this.layout = layout;
	}
	
	// Parses and caches the response, then posts 102 (saved) or 103 (failed) to the layout's handler
	@Override
	public void onResult(Object object) {
		Message msg;
		CMSResponseBaseData data = null;
		// A null response posts no message at all.
		if (object != null) {
			data = (CMSResponseBaseData) object;
			int what = 103;
			try {
				int data_version = data.getData_version();
				String cmsData = data.getData();
				if (TextUtils.isEmpty(cmsData)) {
					what = 103;
					// Returning here still runs the finally block, so an empty data string posts
					// 103.
					return;
				}

				List<GuessLikeBean> result = Config.mGson.fromJson(cmsData, new GuessLikeLocalTypeToken(this).getType());

				if (result != null && result.size() > 0) {
					for (GuessLikeBean bean : result) {
						List<FunView> funViews = bean.getFun_views();
						if (funViews == null || funViews.size() == 0) {
							continue;
						}
						// Sorting happens before saving, so the cached JSON already holds each
						// bean's views in ascending sort order.
						Collections.sort(funViews, new FunViewSortComparator(this));
					}
					if (GuessLikeCache.saveData(data_version,
							Config.mGson.toJson(result, new GuessLikeSaveTypeToken(this).getType()))) {
						DebugLog.logInfo("GuessLikeLayout", "update cms_guesslike data version from "
								+ layout.dataVersion + " to " + data_version);
						what = 102;
					} else {
						DebugLog.logInfo("GuessLikeLayout", "check guesslike data version=" + data_version
								+ " invalid");
						what = 103;
					}
				} else {
					what = 103;
				}
			} catch (Exception e) {
				e.printStackTrace();
				what = 103;
			} finally {
				// The message is built in finally, so every outcome of a non-null response reaches
				// the handler once, including a parse exception.
				msg = layout.handler.obtainMessage();
				if (what == 102) {
					msg.what = 102;
				} else {
					msg.what = 103;
				}
				layout.handler.sendMessage(msg);
			}

		}
	}
}

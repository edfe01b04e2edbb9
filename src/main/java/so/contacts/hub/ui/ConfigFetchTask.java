/*
 * Background thread that, for a logged-in user, posts a GetRequest to the config endpoint, brings
 * JPush back up and binds the push alias, then parses the reply and hands its parts to the
 * hot-keyword, recommend-word, remind and push-config stores. The reply's ret_code is checked with
 * org.json before Gson maps the same text to GetResponse. Each stage sits in its own try/catch and
 * is followed by an interrupt check, so a failure or interrupt ends the work without throwing out
 * of run. Every return from run reports to the ConfigFetchListener, passing whether the op config
 * was applied.
 */
package so.contacts.hub.ui;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.GetRequest;
import so.contacts.hub.http.bean.GetResponse;
import so.contacts.hub.http.bean.GetResponse.HotKeyWordsConfig;
import so.contacts.hub.http.bean.GetResponse.RecommendSearchWordsConfig;
import so.contacts.hub.http.bean.GetResponse.RemindInfo;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.push.PushAliasHelper;
import so.contacts.hub.push.PushConfigHandler;
import so.contacts.hub.push.bean.OpConfig;
import so.contacts.hub.remind.utils.RemindSettings;
import so.contacts.hub.search.NetSearchStrategy;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.HotKeywordManager;
import so.contacts.hub.util.RecommendWordManager;

public class ConfigFetchTask extends Thread {

    private static final String TAG = "GetRequestAsyncTask";

    private GetRequest request = new GetRequest();

    private ConfigFetchListener listener;

    /**
     * Becomes true only when op_config has non-empty data and applyOpConfig returns without
     * throwing; every earlier exit reports false.
     */
    private boolean opConfigApplied;

    public ConfigFetchTask(ConfigFetchListener listener) {
        this.listener = listener;
        this.opConfigApplied = false;
    }

    /**
     * A null listener is allowed; the flag passed shows how far run got before returning.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onRequestFinished(opConfigApplied);
        }
    }

    /**
     * JPush is re-initialised and resumed only when it is stopped, but the alias is bound on every
     * call, with PushAliasCallback logging and saving the result.
     */
    private void initPush(Context context) {
        if (JPushInterface.isPushStopped(context)) {
            DebugLog.logDebug(TAG, "resumePush isPushStopped=" + JPushInterface.isPushStopped(context));
            JPushInterface.init(context);
            JPushInterface.resumePush(context);
        }

        // 绑定推送别名
        PushAliasHelper.setAlias(context, new PushAliasCallback(this));
    }

    /**
     * With a null config the manager still gets loadWords(null), but no new version is saved.
     */
    protected void saveHotKeyWords(HotKeyWordsConfig hotKeyWordConfig) {
        if (hotKeyWordConfig != null) {
            HotKeywordManager.getInstance().saveVersion(hotKeyWordConfig.version);
            HotKeywordManager.getInstance().loadWords(ContactsApp.getAppContext(), hotKeyWordConfig.key_words);
            DebugLog.logInfo(TAG, "get hotword=" + hotKeyWordConfig.key_words);
        } else {
            HotKeywordManager.getInstance().loadWords(ContactsApp.getAppContext(), null);
        }
    }

    protected void saveRecommendWords(RecommendSearchWordsConfig config) {
        if (config != null) {
            DebugLog.logInfo(TAG, "get recommendWord=" + config.recommend_search_words);
            RecommendWordManager.getInstance().saveVersion(config.version);
            RecommendWordManager.getInstance().loadWords(ContactsApp.getAppContext(), config.recommend_search_words);
        } else {
            DebugLog.logInfo(TAG, "get recommendWord is null");
            RecommendWordManager.getInstance().loadWords(ContactsApp.getAppContext(), null);
        }
    }

    /**
     * A missing remind_info falls back to tab remind off, max 6 and net search on; a max_remind of
     * 0 also becomes 6, and any non-zero flag counts as true.
     */
    protected void applyRemindInfo(RemindInfo remindInfo) {
        if (remindInfo != null) {
            DebugLog.logInfo(TAG, "remind_info.tab_remind=" + remindInfo.tab_remind + " push_m_s=" + remindInfo.push_m_s + " remind_max="
                    + remindInfo.max_remind
                    + " use_net_search_strategy=" + remindInfo.use_net_search_strategy
                    + " wx_open=" + remindInfo.wx_open);

            RemindSettings.setTabRemind(remindInfo.tab_remind != 0);
            RemindSettings.setMaxRemind(remindInfo.max_remind == 0 ? 6 : remindInfo.max_remind);
            NetSearchStrategy.setUseNetSearch(remindInfo.use_net_search_strategy != 0);
        } else {
            DebugLog.logInfo(TAG, "remind_info.tab_remind = null");
            RemindSettings.setTabRemind(false);
            RemindSettings.setMaxRemind(6);
            NetSearchStrategy.setUseNetSearch(true);
        }
    }

    /**
     * Only the data string goes to PushConfigHandler, with an empty third argument; the version is
     * just logged.
     */
    protected void applyOpConfig(OpConfig opConfig) {
        if (opConfig != null) {
            DebugLog.logInfo(TAG, "doOpConfig version=" + opConfig.getVersion());
            PushConfigHandler.applyConfig(ContactsApp.getAppContext(), opConfig.getData(), "");
        }
    }

    public void run() {

        DebugLog.logDebug(TAG, "Get request started.");

        // No request is sent without a logged-in account, and the listener gets false.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            DebugLog.logDebug(TAG, "user not login, return");
            notifyListener();
            return;
        }

        DebugLog.logDebug(TAG, "reqstr=" + Config.mGson.toJson(request));
        String content = PTHTTP.getInstance().post("https://change.config.example/hub/config", request);

        // Runs whether or not the post returned content, so push setup does not depend on the
        // config reply.
        initPush(ContactsApp.getAppContext());
        
        DebugLog.logDebug(TAG, "content: " + content);

        if (TextUtils.isEmpty(content)) {
            notifyListener();
            return;
        }

        GetResponse response = null;

        try {

            // A missing ret_code key makes getString throw JSONException, which is caught and
            // leaves response null, so the listener gets false just as for a code other than
            // "0000".
            JSONObject obj = new JSONObject(content);
            String retCode = obj.getString("ret_code");
            if (!"0000".equals(retCode))
            {
                notifyListener();
                return;
            }

            response = Config.mGson.fromJson(content, GetResponse.class);
        } catch (JSONException e) {
            DebugLog.logError(TAG, e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            DebugLog.logError(TAG, e.getMessage());
            e.printStackTrace();
        }

        if (response == null || isInterrupted()) {
            notifyListener();
            return;
        }

        // The three stores share one try, so an exception while saving hot keywords skips
        // recommend words and remind info.
        try {
            saveHotKeyWords(response.hotkey_words);
            saveRecommendWords(response.recommend_searchWords);
            applyRemindInfo(response.remind_info);
        } catch (Exception e) {
            DebugLog.logError(TAG, e.getMessage());
            e.printStackTrace();
        }

        // These checks let a caller interrupt the thread between stages; the listener still hears
        // back, with the flag as it stands.
        if (isInterrupted()) {
            notifyListener();
            return;
        }

        // 运营配置
        try {
            // The flag is set only after applyOpConfig returns, so an exception inside it leaves
            // the flag false.
            if ((response.op_config != null) && !TextUtils.isEmpty(response.op_config.getData())) {
                applyOpConfig(response.op_config);
                opConfigApplied = true;
            }
        } catch (Exception e) {
            DebugLog.logError(TAG, e.getMessage());
            e.printStackTrace();
        }

        if (isInterrupted()) {
            notifyListener();
            return;
        }

        if (isInterrupted()) {
            notifyListener();
            return;
        }

        notifyListener();
    }

}

/*
 * Gson target for the config server's answer; each nested config stays null when its key is
 * absent. The two word configs each carry a version next to their text.
 */
package so.contacts.hub.http.bean;

import so.contacts.hub.push.bean.OpConfig;

/**
 * The config server's answer; ret_code "0000" is success.
 */
public class GetResponse {
    public String ret_code;
    public HotKeyWordsConfig hotkey_words;
    public RecommendSearchWordsConfig recommend_searchWords;
    public RemindInfo remind_info;
    public OpConfig op_config;

    public static class HotKeyWordsConfig {
        public int version;
        public String key_words;
    }

    public static class RecommendSearchWordsConfig {
        public int version;
        public String recommend_search_words;
    }

    /**
     * Every field is a plain int, so a missing key reads as 0.
     */
    public static class RemindInfo {
        public int tab_remind;
        public int push_m_s;
        public int max_remind;
        public int use_net_search_strategy;
        public int wx_open;
    }
}

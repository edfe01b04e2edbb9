/*
 * A process-wide singleton holding the tracker's settings. The session id is fixed when the
 * singleton is created. init takes the channel and version from the app's own package. The server
 * configuration and its check time are replaced together in configChecked, and isConfigExpired
 * compares that time with a 24-hour lifetime. App parameters are kept in a map guarded by this
 * object's lock.
 */
package com.lenovo.lps.reaper.sdk.config;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The tracker's settings: the app's version and channel, this session's id, parameters the app
 * sets (such as "LenovoID"), and the server configuration with the time it was last checked.
 */
public final class TrackerConfig {
    private static final TrackerConfig instance = new TrackerConfig();
    /**
     * 24 hours in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long CONFIG_LIFETIME = 24 * 60 * 60 * 1000L;

    private final Map<String, String> params = new HashMap<String, String>();
    /**
     * Made once, when the singleton is created, so every record of this process carries the same
     * id.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private String appVersion;
    private String channel;
    private String serverConfig;
    /**
     * 0 until configChecked runs, so isConfigExpired is true before the first check.
     */
    private long configCheckedAt;

    public static TrackerConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The channel is the app's own package name, which is also the name used for the package
        // lookup below.
        channel = context.getPackageName();
        try {
            // versionName of the app itself; if the lookup throws NameNotFoundException, the
            // version stays null.
            appVersion = context.getPackageManager().getPackageInfo(channel, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
    }

    public synchronized void setParam(String key, String value) {
        // A later value for the same key replaces the earlier one.
        params.put(key, value);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Null until a configuration has been received.
     */
    public synchronized String getServerConfig() {
        return serverConfig;
    }

    public synchronized boolean isConfigExpired() {
        // Example: a check at 1,000 ms is still fresh at 86,401,000 ms, since the difference
        // equals the lifetime and is not greater. It expires one millisecond later.
        return System.currentTimeMillis() - configCheckedAt > CONFIG_LIFETIME;
    }

    public synchronized void configChecked(String config) {
        serverConfig = config;
        // Config and time are set together under the lock, so a reader never sees a new config
        // with an old time.
        configCheckedAt = System.currentTimeMillis();
    }

    public boolean isAutoDispatch() {
        return true;
    }
}

/*
 * Reacts to a config push by reloading the op config; the pushed data and source are ignored.
 */
package so.contacts.hub.push;

import android.content.Context;

import so.dratavia.opconfig.OpConfigLoader;

/**
 * Applies op config that a server pushes: the op config is loaded again from the CMS.
 */
public class PushConfigHandler {

    public static void applyConfig(Context context, String data, String source) {
        OpConfigLoader.loadOpConfig(context);
    }
}

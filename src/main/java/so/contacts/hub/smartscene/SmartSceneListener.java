/*
 * Declares the one callback every smart scene implements; SmartSceneService calls it once per pass
 * with the shared hub.
 */
package so.contacts.hub.smartscene;

import android.content.Context;

/**
 * A business that takes part in the smart scenes: each pass of SmartSceneService triggers it.
 */
public interface SmartSceneListener {

    void onSceneTrigger(Context context, SmartSceneHub ssHub);
}

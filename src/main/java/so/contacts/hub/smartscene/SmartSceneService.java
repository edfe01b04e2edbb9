/*
 * Runs one pass of the smart scenes on the IntentService worker thread. The traffic-offence
 * manager runs first, then a new BackHomeScene, and both are given the same SmartSceneHub
 * instance.
 */
package so.contacts.hub.smartscene;

import android.app.IntentService;
import android.content.Intent;

import so.contacts.hub.smartscene.back.BackHomeScene;
import so.contacts.hub.trafficoffence.TrafficOffenceManager;

/**
 * One pass of the smart scenes (traffic offences, back home), started by PlugService's
 * smart-scene cycle.
 */
public class SmartSceneService extends IntentService {

    public SmartSceneService() {
        super("SmartSceneService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Gets the service itself as context, while the back-home scene below gets the application
        // context.
        TrafficOffenceManager.getInstance(getApplicationContext()).onSceneTrigger(this, SmartSceneHub.getInstance());
        new BackHomeScene().onSceneTrigger(getApplicationContext(), SmartSceneHub.getInstance());
    }
}

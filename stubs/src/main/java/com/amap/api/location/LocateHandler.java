// Stand-in for the location SDK (com.amap.api.location), a device: one running request.
package com.amap.api.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes a fix on each MSG_LOCATE and reports it to the request's listener.
 */
class LocateHandler extends Handler {

    static final int MSG_LOCATE = 1;

    private final String provider;
    private final long minTime;
    private final float minDistance;
    private final AMapLocationListener listener;
    private AMapLocation last;
    private volatile boolean stopped;

    LocateHandler(Looper looper, String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        super(looper);
        this.provider = provider;
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.listener = listener;
    }

    void stop() {
        stopped = true;
        removeMessages(MSG_LOCATE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_LOCATE || stopped) {
            return;
        }
        AMapLocation fix = LocationManagerProxy.readPosition(provider);
        if (minTime > 0) {
            sendEmptyMessageDelayed(MSG_LOCATE, minTime);
        }
        if (fix == null) {
            listener.onLocationChanged((AMapLocation) null);
        } else if (last == null || last.distanceTo(fix) >= minDistance) {
            last = fix;
            listener.onLocationChanged(fix);
        }
    }
}

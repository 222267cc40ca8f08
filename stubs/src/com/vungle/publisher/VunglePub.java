/* Stand-in for the Vungle video ad player, which is not served here: a video reports start, then end. */
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
    }

    public void playAd(AdConfig config) {
        for (EventListener listener : listeners) {
            listener.onAdStart();
            listener.onAdEnd(false);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }
}

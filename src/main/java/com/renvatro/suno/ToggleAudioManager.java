/*
 * Looks up AudioSystem by name and calls setForceUse through reflection on every call, passing the
 * media usage and the caller's config. Any failure, such as the class or method being absent, is
 * logged and swallowed, so routing is left as it was.
 */
package com.renvatro.suno;

import android.util.Log;

/**
 * Forces the route that media plays through, with Android's hidden AudioSystem.setForceUse:
 * 0 leaves the routing to the system (the headset while one is plugged), 1 forces the speaker.
 */
public class ToggleAudioManager {

    private static final int FOR_MEDIA = 1;

    public void ForMedia(int config) {
        try {
            Class.forName("android.media.AudioSystem")
                    .getMethod("setForceUse", int.class, int.class)
                    .invoke(null, FOR_MEDIA, config);
        } catch (Exception e) {
            Log.e("ToggleAudioManager", "Could not set the media routing", e);
        }
    }
}

// Stand-in for the EZVIZ camera SDK's LocalInfo: local player settings.
package com.videogo.util;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    // The stand-in plays no sound, so the setting is not kept.
    public void setSoundOpen(boolean soundOpen) {
    }
}

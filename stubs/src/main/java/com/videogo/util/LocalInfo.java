// Stand-in for the EZVIZ camera SDK's LocalInfo: local player settings.
package com.videogo.util;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();
    private boolean soundOpen;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public void setSoundOpen(boolean soundOpen) {
        this.soundOpen = soundOpen;
    }
}

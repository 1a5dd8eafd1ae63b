// Stand-in for Mintegral's per-app settings (outside code, sent by its server): the wall-setting
// interval in seconds.
package com.mintegral.msdk.setting;

public class AppSetting {
    private final long wallSettingInterval;

    public AppSetting(long wallSettingInterval) {
        this.wallSettingInterval = wallSettingInterval;
    }

    public long getWallSettingInterval() {
        return wallSettingInterval;
    }
}

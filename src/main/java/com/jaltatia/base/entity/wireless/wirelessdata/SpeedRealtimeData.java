/*
 * Carries one live speed sample and whether the download has finished; the flag is null after the
 * empty constructor.
 */
package com.jaltatia.base.entity.wireless.wirelessdata;

import java.io.Serializable;

public class SpeedRealtimeData implements Serializable {
    public float speed;

    public Boolean downloadComplete;

    public SpeedRealtimeData() {
    }

    public SpeedRealtimeData(float speed, boolean downloadComplete) {
        this.speed = speed;
        this.downloadComplete = downloadComplete;
    }
}

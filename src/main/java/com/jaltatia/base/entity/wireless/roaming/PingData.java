/*
 * Holds two integer series, round-trip times and signal strengths, as public fields that point at
 * the lists passed in.
 */
package com.jaltatia.base.entity.wireless.roaming;

import java.io.Serializable;
import java.util.List;

public class PingData implements Serializable {

    public List<Integer> rttArray;
    public List<Integer> rssiArray;
    public PingData(List<Integer> rtt,List<Integer> rssi){
        rttArray = rtt;
        rssiArray = rssi;
    }
}

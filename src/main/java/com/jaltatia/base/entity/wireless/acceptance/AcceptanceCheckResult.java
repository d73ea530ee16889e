/*
 * Stores the raw samples from one acceptance test run on a wireless network (ping results, signal
 * readings, interference counts, page load and AP connect times, speed lists) together with the
 * AcceptanceConfig that judges them. Each ...CheckPass method reduces one sample list or count to
 * pass or fail, mostly by requiring that more than 75% of the samples meet a limit. isCheckPass
 * then combines the items the config enables using the same 75% rule. The config must be set, by
 * setter or constructor, before isCheckPass or any check that reads it runs. The sample lists
 * start empty and are kept by reference, not copied.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import com.jaltatia.base.entity.ping.PingResult;

import java.util.ArrayList;
import java.util.List;

import app.tools.TimeUtil;

/**
 * 验收检查测试数据
 */
public class AcceptanceCheckResult {
    /**
     * ssid
     */
    private String ssid;
    /**
     * bssid
     */
    private String bssid;
    /**
     * channel
     */
    private int channel;
    /**
     * ap mac
     */
    private String apMac;
    /**
     * ts
     */
    private Long ts;
    /**
     * ping addr
     */
    private String pingAddress;
    /**
     * 服务端地址
     */
    private String serverAddress;
    /**
     * 验收测试配置
     */
    private AcceptanceConfig config;
    /**
     * ping res
     */
    private List<PingResult> pingResArray = new ArrayList<>();
    /**
     * rssi data
     */
    private List<Integer> rssiArray = new ArrayList<>();
    /**
     * 同频干扰数量
     */
    private int sameFrequencyInterferenceNum;
    /**
     * 同频干扰平均rssi
     */
    private String avgSameFrequencyInterferenceRssi;
    /**
     * 邻频干扰数量
     */
    private int neighborFrequencyInterferenceNum;
    /**
     * 邻频干扰平均rssi
     */
    private String avgNeighborFrequencyInterferenceRssi;
    /**
     * web addr
     */
    private String webAddress;
    /**
     * web loading time
     */
    private List<Long> webLoadingTimeArray = new ArrayList<>();
    /**
     * apconnectivity time
     */
    private List<Long> connectApTimeArray = new ArrayList<>();
    /**
     * 互联网测速上行速率
     */
    private List<Float> internetUploadSpeeds = new ArrayList<>();
    /**
     * 互联网测速下行速率
     */
    private List<Float> internetdownloadSpeeds = new ArrayList<>();
    /**
     * 本地测试上行速率
     */
    private List<Float> lanUploadSpeeds = new ArrayList<>();
    /**
     * 本地测试下行速率
     */
    private List<Float> lanDownloadSpeeds = new ArrayList<>();

    public String getApMac() {
        return apMac;
    }

    public String getAvgNeighborFrequencyInterferenceRssi() {
        return avgNeighborFrequencyInterferenceRssi;
    }

    public String getAvgSameFrequencyInterferenceRssi() {
        return avgSameFrequencyInterferenceRssi;
    }

    public String getBssid() {
        return bssid;
    }

    public int getChannel() {
        return channel;
    }

    public AcceptanceConfig getConfig() {
        return config;
    }

    public List<Long> getConnectApTimeArray() {
        return connectApTimeArray;
    }

    public List<Float> getInternetUploadSpeeds() {
        return internetUploadSpeeds;
    }

    public List<Float> getInternetdownloadSpeeds() {
        return internetdownloadSpeeds;
    }

    public List<Float> getLanDownloadSpeeds() {
        return lanDownloadSpeeds;
    }

    public List<Float> getLanUploadSpeeds() {
        return lanUploadSpeeds;
    }

    public int getNeighborFrequencyInterferenceNum() {
        return neighborFrequencyInterferenceNum;
    }

    public String getPingAddress() {
        return pingAddress;
    }

    /**
     * Returns the stored list itself, so adding to it changes what isPingCheckPass sees.
     */
    public List<PingResult> getPingResArray() {
        return pingResArray;
    }

    public List<Integer> getRssiArray() {
        return rssiArray;
    }

    public int getSameFrequencyInterferenceNum() {
        return sameFrequencyInterferenceNum;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getSsid() {
        return ssid;
    }

    public Long getTs() {
        return ts;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public List<Long> getWebLoadingTimeArray() {
        return webLoadingTimeArray;
    }

    /**
     * Passes when more than 75% of AP connect times are positive and no greater than
     * config.apConnectivityDelayLimit (default "5000"). An empty list, or a limit for which
     * TimeUtil.parseLong returns null, gives false. Example: times 1200, 800, 0, 6000, 900 against
     * 5000 count 3 of 5, which is 0.6, so the check fails.
     */
    public boolean isApConnCheckPass() {
        if (this.connectApTimeArray.isEmpty()) {
            return false;
        }
        Long delayLimit = TimeUtil.parseLong(config.apConnectivityDelayLimit);
        if (delayLimit == null) {
            return false;
        }
        // The counter is a float so the division below is not integer division, which would
        // truncate 4/5 to 0.
        float checkedCount = 0;
        for (Long item : this.connectApTimeArray) {
            if (item > 0 && item <= delayLimit) {
                checkedCount++;
            }
        }
        // The comparison is strictly greater: with four samples, three passing gives exactly 0.75
        // and fails, so all four must pass.
        return checkedCount / this.connectApTimeArray.size() > 0.75;
    }

    /**
     * Counts only the items whose status flag is on in config, and counts one as passed when its
     * own check returns true; internet and LAN speed are not among them. With no item enabled the
     * result is true. With the default config (ping, RSSI and web on) the total is 3, and 2 of 3
     * is about 0.67, so every enabled item must pass. config must not be null here, since each
     * flag is read from it.
     */
    public boolean isCheckPass() {
        float checkPassItem = 0;
        float totalItem = 0;
        if (this.config.pingStatue) {
            totalItem++;
            if (this.isPingCheckPass()) {
                checkPassItem++;
            }
        }
        if (this.config.rssiStatue) {
            totalItem++;
            if (this.isRssiCheckPass()) {
                checkPassItem++;
            }
        }
        if (this.config.sameInterferenceStatue) {
            totalItem++;
            if (this.isSameFrequencyInterferenceCheckPass()) {
                checkPassItem++;
            }
        }
        if (this.config.neighborInterferenceStatue) {
            totalItem++;
            if (this.isNeighborFrequencyInterferenceCheckPass()) {
                checkPassItem++;
            }
        }
        if (this.config.webConnectivityStatue) {
            totalItem++;
            if (this.isWebConnCheckPass()) {
                checkPassItem++;
            }
        }
        if (this.config.apConnectivityStatue) {
            totalItem++;
            if (this.isApConnCheckPass()) {
                checkPassItem++;
            }
        }
        //警戒值为 0.75
        return totalItem == 0 || (checkPassItem / totalItem) > 0.75;
    }

    /**
     * Returns true whatever the speed lists hold; isCheckPass does not call it.
     */
    public boolean isInternetSpeedCheckPass() {
        return true;
    }

    /**
     * Returns true whatever the LAN speed lists hold; isCheckPass does not call it.
     */
    public boolean isLanSpeedCheckPass() {
        return true;
    }

    /**
     * Passes when the neighbor-channel interference count is at most the parsed
     * config.neighborInterferenceLimit (default "4", so up to 4 passes). A limit for which
     * TimeUtil.parseInt returns null fails the check.
     */
    public boolean isNeighborFrequencyInterferenceCheckPass() {
        Integer interferenceLimit = TimeUtil.parseInt(config.neighborInterferenceLimit);
        if (interferenceLimit == null) {
            return false;
        }
        return this.neighborFrequencyInterferenceNum <= interferenceLimit;
    }

    /**
     * 每4个为一组，组内有失败或3个延迟超过80视为该组失败
     *
     * @return ping测试结果
     */
    public boolean isPingCheckPass() {
        if (this.pingResArray.isEmpty()) {
            return false;
        }
        // Results are judged in blocks of four, and integer division drops any tail: 10 results
        // form 2 groups and the last 2 are never read.
        int groupCount = this.pingResArray.size() / 4;
        // Starts by assuming every group passes and subtracts one for each failed group.
        float checkedItem = groupCount;
        for (int j = 0; j < groupCount; j++) {
            // The 80 threshold is fixed here and is not taken from config.
            int blockRtt = 80;
            int rttFailCount = 0;
            for (int i = 0; i < 4; i++) {
                int sequence = j * 4 + i;
                if (sequence > this.pingResArray.size()) {
                    break;
                }
                // An unsuccessful ping fails the whole group at once, and the remaining pings in
                // that group are not read.
                if (!this.pingResArray.get(sequence).getSuccess()) {
                    checkedItem--;
                    break;
                } else if (this.pingResArray.get(sequence).getRtt() > blockRtt) {
                    rttFailCount++;
                    // Three slow pings fail the group; two slow ones out of four still pass.
                    if (rttFailCount >= 3) {
                        checkedItem--;
                        break;
                    }
                }
            }
        }
        // With fewer than 4 results groupCount is 0, the float division gives NaN and the
        // comparison returns false. Example: 8 results with one failed group give 1/2 = 0.5, which
        // fails. With 16 results all 4 groups must pass, since 3/4 is not above 0.75.
        return (checkedItem / groupCount) > 0.75;
    }

    /**
     * Compares each reading with a fixed -80, so -80 and anything closer to zero counts. The check
     * passes when more than 75% of readings qualify. Example: -60, -70, -85, -75, -79 gives 4 of
     * 5, which is 0.8, a pass.
     */
    public boolean isRssiCheckPass() {
        if (this.rssiArray.isEmpty()) {
            return false;
        }
        float checkedCount = 0;
        for (Integer item : this.rssiArray) {
            if (item >= -80) {
                checkedCount++;
            }
        }
        return checkedCount / this.rssiArray.size() > 0.75;
    }

    /**
     * Same rule as the neighbor check but against config.sameInterferenceLimit (default "1"), so
     * zero or one co-channel interferer passes.
     */
    public boolean isSameFrequencyInterferenceCheckPass() {
        Integer interferenceLimit = TimeUtil.parseInt(config.sameInterferenceLimit);
        if (interferenceLimit == null) {
            return false;
        }
        return this.sameFrequencyInterferenceNum <= interferenceLimit;
    }

    /**
     * Same counting as isApConnCheckPass, but over page load times and
     * config.webConnectivityDelayLimit (default "6000").
     */
    public boolean isWebConnCheckPass() {
        if (this.webLoadingTimeArray.isEmpty()) {
            return false;
        }
        Long delayLimit = TimeUtil.parseLong(config.webConnectivityDelayLimit);
        if (delayLimit == null) {
            return false;
        }
        float checkedCount = 0;
        for (Long item : this.webLoadingTimeArray) {
            if (item > 0 && item <= delayLimit) {
                checkedCount++;
            }
        }
        return checkedCount / this.webLoadingTimeArray.size() > 0.75;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setAvgNeighborFrequencyInterferenceRssi(String avgNeighborFrequencyInterferenceRssi) {
        this.avgNeighborFrequencyInterferenceRssi = avgNeighborFrequencyInterferenceRssi;
    }

    public void setAvgSameFrequencyInterferenceRssi(String avgSameFrequencyInterferenceRssi) {
        this.avgSameFrequencyInterferenceRssi = avgSameFrequencyInterferenceRssi;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * isCheckPass and the AP, web and interference checks read this, so it must be set before they
     * run.
     */
    public void setConfig(AcceptanceConfig config) {
        this.config = config;
    }

    public void setConnectApTimeArray(List<Long> connectApTimeArray) {
        this.connectApTimeArray = connectApTimeArray;
    }

    public void setInternetUploadSpeeds(List<Float> internetUploadSpeeds) {
        this.internetUploadSpeeds = internetUploadSpeeds;
    }

    public void setInternetdownloadSpeeds(List<Float> internetdownloadSpeeds) {
        this.internetdownloadSpeeds = internetdownloadSpeeds;
    }

    public void setLanDownloadSpeeds(List<Float> lanDownloadSpeeds) {
        this.lanDownloadSpeeds = lanDownloadSpeeds;
    }

    public void setLanUploadSpeeds(List<Float> lanUploadSpeeds) {
        this.lanUploadSpeeds = lanUploadSpeeds;
    }

    public void setNeighborFrequencyInterferenceNum(int neighborFrequencyInterferenceNum) {
        this.neighborFrequencyInterferenceNum = neighborFrequencyInterferenceNum;
    }

    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }

    /**
     * Keeps the caller's list itself rather than a copy. If null is passed, isPingCheckPass throws
     * when it calls isEmpty.
     */
    public void setPingResArray(List<PingResult> pingResArray) {
        this.pingResArray = pingResArray;
    }

    public void setRssiArray(List<Integer> rssiArray) {
        this.rssiArray = rssiArray;
    }

    public void setSameFrequencyInterferenceNum(int sameFrequencyInterferenceNum) {
        this.sameFrequencyInterferenceNum = sameFrequencyInterferenceNum;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    public void setWebLoadingTimeArray(List<Long> webLoadingTimeArray) {
        this.webLoadingTimeArray = webLoadingTimeArray;
    }

    /**
     * Leaves config null and every list empty; call setConfig before isCheckPass.
     */
    public AcceptanceCheckResult() {
    }

    /**
     * Stores each argument directly, including the lists, so the empty defaults are replaced and a
     * null list stays null.
     */
    public AcceptanceCheckResult(String ssid, String bssid, int channel, Long ts, String pingAddress, List<PingResult> pingResArray, List<Integer> rssiArray, int sameFrequencyInterferenceNum, String avgSameFrequencyInterferenceRssi, int neighborFrequencyInterferenceNum, String avgNeighborFrequencyInterferenceRssi, String webAddress, List<Long> webLoadingTimeArray, String apMac, List<Long> connectApTimeArray, List<Float> internetUploadSpeeds, List<Float> internetdownloadSpeeds, String serverAddress, List<Float> lanUploadSpeeds, List<Float> lanDownloadSpeeds, AcceptanceConfig config) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.channel = channel;
        this.ts = ts;
        this.pingAddress = pingAddress;
        this.pingResArray = pingResArray;
        this.rssiArray = rssiArray;
        this.sameFrequencyInterferenceNum = sameFrequencyInterferenceNum;
        this.avgSameFrequencyInterferenceRssi = avgSameFrequencyInterferenceRssi;
        this.neighborFrequencyInterferenceNum = neighborFrequencyInterferenceNum;
        this.avgNeighborFrequencyInterferenceRssi = avgNeighborFrequencyInterferenceRssi;
        this.webAddress = webAddress;
        this.webLoadingTimeArray = webLoadingTimeArray;
        this.apMac = apMac;
        this.connectApTimeArray = connectApTimeArray;
        this.internetUploadSpeeds = internetUploadSpeeds;
        this.internetdownloadSpeeds = internetdownloadSpeeds;
        this.serverAddress = serverAddress;
        this.lanUploadSpeeds = lanUploadSpeeds;
        this.lanDownloadSpeeds = lanDownloadSpeeds;
        this.config = config;
    }
}

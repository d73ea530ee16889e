/*
 * Rates how crowded the Wi-Fi channels around the current connection are, using one scan. start()
 * registers for Wi-Fi events, reads the connection info and requests a scan. The scan callback
 * stores the results and runs analyze(), which scores channels for the connected band and for each
 * of four bands, hands both to the listener and then stops. A one-shot timer ends the attempt with
 * onWifiUnavailable if no result arrives within scanIntervalMs. stop() clears the shared wifiInfo,
 * scanResults and listener, so each start() serves at most one report.
 */
package app.wifi.scan;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import channels.ChannelTable;

import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData;
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceInfo;
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceScanResult;
import com.jaltatia.base.util.WifiUtil;
import com.jaltatia.base.util.WifiUtil.SignalBand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class InterferenceAnalyzer {

    public interface InterferenceListener {
        void onInterferenceData(InterferenceData data);
        void onInterferenceInfos(List<InterferenceInfo> dataList);
        void onWifiUnavailable();
    }

    private Context context;
    private Timer timer;
    private WifiInfo wifiInfo;
    private List<ScanResult> scanResults;
    private volatile InterferenceListener listener = null;
    private boolean stopped;
    /**
     * Time in milliseconds to wait for a scan result after start(). The timer fires once, so this
     * is not a repeat interval.
     */
    private int scanIntervalMs = 10000;

    public InterferenceAnalyzer(Context context) {
        this.context = context;
        this.stopped = false;
    }

    private WifiUtil.WifiStateListener scanCallback = new WifiUtil.WifiStateListener() {
        @Override
        public void onReceive(WifiManager usedWifiManager, Intent intent) {}

        @Override
        public void onWifiEnabledChanged(Boolean enable) {}

        @Override
        public void onWifiInfo(WifiInfo info) {}

        @Override
        public void onScanResults(List<ScanResult> results) {
            // analyze() runs under the instance lock that stop() and the timeout task also take,
            // so these fields are not cleared partway through an analysis.
            scanResults = results;
            analyze();
        }

        @Override
        public void onScanTime(int time) {}

        @Override
        public void onConnectionChanged(Boolean curState) {
            // On disconnect the listener is told once and dropped, but the registration and the
            // timer stay until stop() runs.
            if (!curState) {
                if (listener != null) {
                    listener.onWifiUnavailable();
                    listener = null;
                }
            }
        }
    };

    // 向上相邻信道的影响范围
    private int spanAbove(ScanResult sr) {
        // Gives the number of sorted channel positions above a network's own channel that get
        // spillover in computeDirtyLevel. The span is wider when the primary frequency lies below
        // centerFreq0, and larger on 6 GHz. Example: a 2.4 GHz network below its center reaches 2
        // positions up, and one at or above its center reaches 1.
        boolean is6G = WifiUtil.is6GFrequency(sr.frequency);
        if (sr.frequency < sr.centerFreq0) {
            return is6G? 8 : 2;
        } else if(sr.frequency > sr.centerFreq0) {
            return is6G? 4 : 1;
        } else {
            return is6G? 4 : 1;
        }
    }

    // 向下相邻信道的影响范围
    private int spanBelow(ScanResult sr) {
        // Mirrors spanAbove for positions below: a primary above centerFreq0 reaches 2 positions
        // down (8 on 6 GHz), and any other reaches 1 (4 on 6 GHz).
        boolean is6G = WifiUtil.is6GFrequency(sr.frequency);
        if (sr.frequency < sr.centerFreq0) {
            return is6G? 4 : 1;
        } else if(sr.frequency > sr.centerFreq0) {
            return is6G? 8 : 2;
        } else {
            return is6G? 4 : 1;
        }
    }

    @TargetApi(21)
    private synchronized void analyze() {
        // Either field is null before start() reads the connection or after stop(). In that case
        // only onWifiUnavailable is sent, and the analyzer keeps waiting until the timer fires.
        if (scanResults == null || wifiInfo == null) {
            if (listener != null) {
                listener.onWifiUnavailable();
            }
        } else {
            InterferenceData interferenceData = new InterferenceData();
            interferenceData.setSelfWifiInfo(wifiInfo);

            // The band comes from the connected network's frequency, so the first report covers
            // only that band, including which scan entry is the connection itself.
            SignalBand band = WifiUtil.getSignalBand(wifiInfo.getFrequency());
            collectInterference(band, interferenceData);
            List<InterferenceInfo> interferenceInfos = new ArrayList<InterferenceInfo>();
            // The per-band infos do not depend on the connected band. Each of the four bands
            // always gets an entry, possibly with empty lists.
            buildInterferenceInfos(interferenceInfos);
            // The listener is checked before each call because the first callback runs under the
            // reentrant lock and may call stop(), which nulls it.
            if (listener!=null)
                listener.onInterferenceData(interferenceData);
            if (listener!=null)
                listener.onInterferenceInfos(interferenceInfos);

            // Each analysis ends the session: the scan listener is removed and the timer
            // cancelled, so later scans are ignored until start() is called again.
            stop();
        }
    }

    private List<Integer> channelsInBand(SignalBand band) {
        List<Integer> bandChannelList = new ArrayList<>();
        // Keys are compared as frequencies in MHz and values are taken as channel numbers. Each
        // band keeps only the table entries inside its range. Any other band yields an empty list,
        // which makes computeDirtyLevel do nothing.
        switch (band) {
            case band2G:
                for (Map.Entry<Integer, Integer> chn : ChannelTable.FREQ_CHANNELS_2G.entrySet()) {
                    if (chn.getKey() >= 2400 && chn.getKey() <= 2500)
                        bandChannelList.add(chn.getValue());
                }
                break;
            case band5GB1B2:
                for (Map.Entry<Integer, Integer> chn : ChannelTable.FREQ_CHANNELS_5G.entrySet()) {
                    if (chn.getKey() >= 5175  && chn.getKey() <= 5400)
                        bandChannelList.add(chn.getValue());
                }
                break;
            case band5GB4:
                for (Map.Entry<Integer, Integer> chn : ChannelTable.FREQ_CHANNELS_5G.entrySet()) {
                    if (chn.getKey() >= 5740 && chn.getKey() <= 5900)
                        bandChannelList.add(chn.getValue());
                }
                break;
            case band6G:
                for (Map.Entry<Integer, Integer> chn : ChannelTable.FREQ_CHANNELS_6G.entrySet()) {
                    if (chn.getKey() >=  5925 && chn.getKey() <= 7125)
                        bandChannelList.add(chn.getValue());
                }
                break;
            default:
                break;
        }
        return bandChannelList;
    }

    @TargetApi(21)
    private void collectInterference(SignalBand band, InterferenceData outInterferenceData) {
        List<InterferenceScanResult> identicalFrequencies = new ArrayList<>();
        List<InterferenceScanResult> adjacentFrequencies = new ArrayList<>();

        if (scanResults != null && !scanResults.isEmpty()) {
            for (ScanResult sr : scanResults) {
                // Drops levels outside -100..0 dBm and entries from other bands.
                if (sr.level >= -100 && sr.level <= 0) {
                    if (band == WifiUtil.getSignalBand(sr.frequency)) {
                        // The connected AP is matched by BSSID and kept apart from the
                        // interferers. An entry on exactly the same frequency counts as identical,
                        // and any other entry in the band counts as adjacent.
                        if (wifiInfo.getBSSID() != null && wifiInfo.getBSSID().equals(sr.BSSID)) {
                            outInterferenceData.setSelfScanResult(sr);
                            outInterferenceData.setSelfInterferenceScanResult(new InterferenceScanResult(sr));
                        } else {
                            if (wifiInfo.getFrequency() == sr.frequency) {
                                identicalFrequencies.add(new InterferenceScanResult(sr));
                            } else {
                                adjacentFrequencies.add(new InterferenceScanResult(sr));
                            }
                        }
                    }
                }
            }
        }

        outInterferenceData.setIdenticalFrequencies(identicalFrequencies);
        outInterferenceData.setIdenticalFrequencyCount(identicalFrequencies.size());

        outInterferenceData.setAdjacentFrequencies(adjacentFrequencies);
        outInterferenceData.setAdjacentFrequencyCount(adjacentFrequencies.size());

        // computeDirtyLevel requires both lists to be set, which the setters above ensure.
        computeDirtyLevel(outInterferenceData, band);
    }

    private void buildInterferenceInfos(List<InterferenceInfo> outInterferenceInfos) {
        InterferenceData band2gData = new InterferenceData();
        collectInterference(SignalBand.band2G, band2gData);
        outInterferenceInfos.add(new InterferenceInfo("2.4G", band2gData));

        InterferenceData band5GData = new InterferenceData();
        collectInterference(SignalBand.band5GB1B2, band5GData);
        outInterferenceInfos.add(new InterferenceInfo("5GB1B2", band5GData));

        InterferenceData b4Data = new InterferenceData();
        collectInterference(SignalBand.band5GB4, b4Data);
        outInterferenceInfos.add(new InterferenceInfo("5GB4", b4Data));

        InterferenceData band6GData = new InterferenceData();
        collectInterference(SignalBand.band6G, band6GData);
        outInterferenceInfos.add(new InterferenceInfo("6G", band6GData));
    }

    public void computeDirtyLevel(InterferenceData data, SignalBand band) {
        // Scores only data not yet scored that has both lists. An empty channel list leaves the
        // score map null.
        if (data.getChannelDirtyLevel() == null && data.getIdenticalFrequencies() != null && data.getAdjacentFrequencies() != null) {
            List<Integer> chnArray = channelsInBand(band);
            if (chnArray.isEmpty())
                return;
            // Sorting makes neighboring indexes neighboring channels, which the spillover loops
            // and gap checks rely on.
            Collections.sort(chnArray);
            Integer[] chnSweep = new Integer[chnArray.size()];
            for (int m=0;m<chnArray.size();m++)
                chnSweep[m] = 0;

            List<InterferenceScanResult> matchResults = new ArrayList<>();
            for (InterferenceScanResult i: data.getIdenticalFrequencies())
                matchResults.add(i);
            for (InterferenceScanResult i: data.getAdjacentFrequencies())
                matchResults.add(i);

            for(InterferenceScanResult sr : matchResults) {
                Integer chnOfSr = sr.getChannel();
                if (chnOfSr != null && chnArray.contains(chnOfSr)) {
                    int j = chnArray.indexOf(chnOfSr);
                    // Each network adds 90 to its own channel at -50 dBm or stronger, 70 at -80
                    // dBm or weaker, and 80 otherwise. Example: an RSSI of -60 adds 80.
                    int sigLv = ((sr.getRssi() >= -50)? 90 : (sr.getRssi() <= -80)? 70 : 80);
                    chnSweep[j] = chnSweep[j] + sigLv;
                    int k = j + 1;
                    int spanTo = j + spanAbove(sr.getScanResult());
                    // Upward spillover adds (9 - distance) × 4, so 32 one position away and 28 two
                    // away. It stops at the first step of more than 4 channel numbers.
                    for (; k<=spanTo && k<chnArray.size(); k++) {
                        int gap = chnArray.get(k) - chnArray.get(k-1);
                        if (gap <= 4) {
                            int aboveSpan = 9 - k + j;
                            chnSweep[k] = chnSweep[k] + aboveSpan*4;
                        } else
                            break;
                    }
                    k = j - 1;
                    int belowNdx = j - spanBelow(sr.getScanResult());
                    // Downward spillover uses the same weights, but it skips a position after a
                    // step larger than 4 instead of stopping, so positions beyond the step can
                    // still be reached within the span.
                    for (; k>=belowNdx && k>=0; k--) {
                        int gap = chnArray.get(k+1) - chnArray.get(k);
                        if (gap <= 4) {
                            int belowSpan = 9 - j + k;
                            chnSweep[k] = chnSweep[k] + belowSpan*4;
                        }
                    }
                }
            }

            // Scores are scaled so they sum to 50 per channel. Example: sweeps of 80, 32 and 0
            // over three channels give a total of 112 and a budget of 150, so the scores round to
            // 107, 43 and 0.
            float avaScore = chnArray.size() * 50.f;
            Integer maxDirt = 0;
            for (int m=0;m<chnArray.size();m++)
                maxDirt = maxDirt + chnSweep[m];
            // With no interferers every sweep is 0. A divisor of 1 keeps all scores at 0 and
            // avoids dividing by zero.
            if (maxDirt == 0)
                maxDirt = 1;
            for (int m=0;m<chnArray.size();m++)
                chnSweep[m] = Math.round(1.f * chnSweep[m] / maxDirt * avaScore);

            Map<Integer, Integer> chnDirtyLv = new HashMap<>();
            for (int m=0;m<chnArray.size();m++) {
                chnDirtyLv.put(chnArray.get(m), chnSweep[m]);
            }
            data.setChannelDirtyLevel(chnDirtyLv);
        }
    }

    public void setListener(InterferenceListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clearing stopped lets the next stop() unregister again. The listener is registered
        // before the Wi-Fi check, so stop() has something to remove in either branch.
        stopped = false;
		WifiUtil.registerListener(context, scanCallback);
        boolean success = WifiUtil.isWifiEnabled(context);
        if (!success){
            if (listener!=null)
                listener.onWifiUnavailable();
            stop();
        } else {
            // wifiInfo must be set before the scan result arrives; otherwise analyze() treats
            // Wi-Fi as unavailable.
            wifiInfo = WifiUtil.getConnectionInfo(context);
            WifiUtil.startScan(context);
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Holding the instance lock keeps the timeout from running while analyze()
                    // delivers results. If analyze already stopped, listener is null and stop()
                    // does nothing.
                    synchronized (InterferenceAnalyzer.this) {
                        if (listener!=null)
                            listener.onWifiUnavailable();
                        stop();
                    }
                }
            }, scanIntervalMs);
        }
    }

    public synchronized void stop() {
        // start() clears the flag again, so the analyzer can be restarted after stopping.
        if (!stopped) {
            // Guarded by stopped, so repeated calls, such as from analyze() and the timer,
            // unregister and cancel only once.
            wifiInfo = null;
            scanResults = null;
            listener = null;
            stopped = true;
            WifiUtil.unregisterListener(context, scanCallback);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}

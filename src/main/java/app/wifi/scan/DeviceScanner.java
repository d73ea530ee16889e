/*
 * Runs a one-shot scan of the local Wi-Fi network and publishes the growing DeviceListData to one
 * of two LiveData targets. start() takes a multicast lock and launches ScanTask. ScanTask adds the
 * phone itself, fires off asynchronous TDP and runKasaScan broadcasts, and runs a ping sweep. It
 * then runs the NBNS, HTTP-title, discovery, SSDP, mDNS and neighbour/ARP stages and keeps posting
 * progress for five more seconds before reporting 100. Every result callback takes the shared
 * ReentrantLock, so deviceList is changed by one thread at a time. stop() tears down the scanners
 * and the multicast lock, and runs by itself when the task ends unless a newer task has replaced
 * it.
 */
package app.wifi.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.base.entity.wireless.wirelessdata.DeviceData;
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData;
import com.jaltatia.base.util.WifiUtil;
import com.jaltatia.base.util.wireless.tdp.TDPDeviceDiscovery;
import com.jaltatia.base.util.wireless.tdp.TDPNetworkService;
import com.jaltatia.base.util.wireless.tdp.bean.TDPJsonDevice;
import com.jaltatia.base.util.wireless.tdp.bean.TDPTLVDevice;
import com.jaltatia.base.util.wireless.tdp.common.TDPDeviceHelper;
import com.jaltatia.toollibs.entity.DiscoverData;

import io.reactivex.schedulers.Schedulers;
import kasa.KasaDeviceInfo;
import kasa.KasaDiscovery;
import lanscan.LanScanner;
import logging.Logger;
import neighbor.NeighborEntry;
import net.tortarel.SsdpScanner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceScanner {

    /**
     * Log tag for the per-stage debug lines; the per-entry dump in postProgress logs under its own
     * tag instead.
     */
    private static final String TAG = "s";
    private Context context;
    private WifiManager wifiManager;
    /**
     * Non-null only while held; null means no multicast lock is currently acquired.
     */
    private WifiManager.MulticastLock multicastLock = null;
    /**
     * The live task or null; start() refuses to begin while it is set, and doInBackground compares
     * against it before calling stop().
     */
    private ScanTask scanTask = null;
    /**
     * Guards deviceList across the executor thread, the Rx io threads and the scanners' listener
     * threads, and is also held by stop(); being reentrant lets stop() run from doInBackground's
     * finally block.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Never reassigned, so every post hands observers this same instance rather than a copy.
     */
    private DeviceListData deviceList = new DeviceListData();
    private MutableLiveData<DeviceListData> liveData;
    private MutableLiveData<DeviceListData> secondaryLiveData;
    /**
     * 0 routes updates to liveData and any other value to secondaryLiveData; the same number is
     * also handed to the ping scanner as its timeout.
     */
    private int scanMode;
    /**
     * Starts at 0, so the first postProgress of the object's first scan always passes the
     * three-second throttle.
     */
    private long lastUpdateTime;

    public DeviceScanner(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Creates the lock only when none is held; because it is not reference counted, a single
     * release() frees it however often acquire() ran.
     */
    private void acquireMulticastLock() {
        if (multicastLock == null) {
            multicastLock = wifiManager.createMulticastLock("multicast.test");
            multicastLock.setReferenceCounted(false);
            multicastLock.acquire();
        }
    }

    /**
     * Clearing the field lets a later start() acquire a fresh lock.
     */
    private void releaseMulticastLock() {
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
    }

    /**
     * Posts at most once per 3000 ms and raises progress by 5 on each post that passes, capped at
     * 95 so that only doInBackground reports 100. For example, 90 becomes 95, and 95 becomes 100
     * and is pulled back to 95. Callers normally hold lock around it, and any exception is printed
     * and swallowed.
     */
    private void postProgress() {
        try {
            if (System.currentTimeMillis() - lastUpdateTime - 3000 >= 0) {
                deviceList.progress += 5;
                if (deviceList.progress >= 100) {
                    deviceList.progress = 95;
                }

                lastUpdateTime = System.currentTimeMillis();
                // Mode 0 also logs every entry with the current progress after posting.
                if (scanMode == 0) {
                    if (liveData != null) {
                        liveData.postValue(deviceList);
                        if (deviceList != null) {
                            for (Map.Entry<String, DeviceData> entry : deviceList.deviceList.entrySet()) {
                                Logger.debug("ScanDeviceListUtil", "key is:" + entry.getKey()
                                        + ",value is:" + entry.getValue().toString()
                                        + ",progress is:" + deviceList.progress);
                            }
                        }
                    }
                } else {
                    if (secondaryLiveData != null) {
                        secondaryLiveData.postValue(deviceList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read when the ping sweep starts and on every post, so it should be set before start().
     */
    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    public void setLiveData(MutableLiveData<DeviceListData> liveData) {
        this.liveData = liveData;
    }

    public void setSecondaryLiveData(MutableLiveData<DeviceListData> liveData) {
        this.secondaryLiveData = liveData;
    }

    /**
     * A second call while a task exists returns at once, so scans never run in parallel.
     */
    public void start() {
        if (scanTask != null) {
            return;
        }
        scanTask = new ScanTask();

        // Taken before the task starts, so multicast-based stages can receive packets from the
        // start.
        acquireMulticastLock();

        // With no core threads and a SynchronousQueue, each submitted job gets its own thread, and
        // idle threads die after one second; the task does not wait behind AsyncTask's default
        // serial executor.
        ExecutorService exeService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                1L, TimeUnit.SECONDS,
                new SynchronousQueue<>());
        scanTask.executeOnExecutor(exeService);
    }

    /**
     * Runs under lock so teardown cannot interleave with a callback that is modifying deviceList.
     */
    public void stop() {
        lock.lock();

        if (scanTask != null) {
            // Scanners are stopped before cancel(true) interrupts the background thread, then the
            // field is cleared so start() can run again.
            scanTask.releaseScanners();
            scanTask.cancel(true);
            scanTask = null;
        }

        releaseMulticastLock();
        lock.unlock();
    }


    /**
     * Holds one instance of each scanner, created in onPreExecute before doInBackground uses them,
     * and feeds their results into the outer deviceList.
     */
    private class ScanTask extends AsyncTask<String, Integer, Boolean> {

        private MdnsDiscovery mdnsScanner = null;
        private SubnetScanner pingScanner = null;
        private SsdpScanner ssdpScanner = null;
        private DeviceInfoFetcher nbnsScanner = null;
        private WebTitleScanner httpScanner = null;
        private DeviceDiscovery discoveryScanner = null;

        /**
         * Skips entries with an empty IP and turns a null or empty name into ""; the MAC comes
         * from the ARP table looked up by IP, so it can be null when the table has no row for that
         * address.
         */
        private void addArpResults(ArrayList<NeighborEntry> result) {
            lock.lock();
            for (NeighborEntry entry : result) {
                if (TextUtils.isEmpty(entry.getIp())) {
                    continue;
                }

                String name = entry.getName();
                if (TextUtils.isEmpty(entry.getName())) {
                    name = "";
                }
                DeviceData data = new DeviceData(entry.getIp(), "", name, false, 5, false);
                data.mac = ArpReader.readArpTable().get(entry.getIp());
                data.isSuspiciousCamera = false;
                deviceList.add(entry.getIp(), data, 6);
            }

            postProgress();
            lock.unlock();
        }

        private void addKasaResults(ArrayList<KasaDeviceInfo> result) {
            lock.lock();
            for (KasaDeviceInfo entry : result) {
                deviceList.addKasaDevice(entry);
            }

            postProgress();
            lock.unlock();
        }

        /**
         * Name falls back from hostname to nickname to device type; for example, an empty hostname
         * with nickname "Office" gives "Office", and both empty gives getDeviceType().
         */
        private void addTlvDevices(Map<String, TDPTLVDevice> devices) {
            Logger.debug("TDP", "tlv " + devices);
            lock.lock();
            for (TDPTLVDevice device : devices.values()) {
                String name = device.getHostname();
                if (TextUtils.isEmpty(name)) {
                    name = device.getNickname();
                }
                deviceList.add(device.getIp(),
                        new DeviceData(device.getIp(), device.getMac(),
                                TextUtils.isEmpty(name) ? device.getDeviceType() : name,
                                false,
                                device.getFwType(),
                                false),
                        7);
            }
            postProgress();
            lock.unlock();
        }

        /**
         * Second broadcast round, started from runTdpScan's doOnComplete only once the JSON
         * discovery stream has completed; its map goes to addTlvDevices.
         */
        private void queryTdpDevices() {
            TDPNetworkService.INSTANCE.startTDPV1Broadcast(context).subscribeOn(Schedulers.io()).subscribe(this::addTlvDevices);
        }

        /**
         * The display name is derived from the device model and the type from the whole device
         * through TDPDeviceHelper; progress is offered once per device, and the throttle drops
         * most of those calls.
         */
        private void addTdpJsonDevices(Map<String, TDPJsonDevice> devices) {
            Logger.debug("TDP", "tdp " + devices);
            lock.lock();
            for (TDPJsonDevice device : devices.values()) {
                deviceList.add(device.getIp(),
                        new DeviceData(device.getIp(), device.getMac(),
                                TDPDeviceHelper.getDeviceName(device.getDeviceModel()),
                                false,
                                TDPDeviceHelper.getDeviceType(device),
                                false),
                        7);
                postProgress();
            }
            lock.unlock();
        }

        /**
         * Stops each scanner and clears its field; after the first call the null checks make
         * further calls do nothing. Called from stop() while lock is held.
         */
        private void releaseScanners() {
            if (mdnsScanner != null) {
                mdnsScanner.stop();
                mdnsScanner = null;
            }

            if (pingScanner != null) {
                pingScanner.stop();
                pingScanner = null;
            }

            if (ssdpScanner != null) {
                ssdpScanner.stop();
                ssdpScanner = null;
            }

            if (nbnsScanner != null) {
                nbnsScanner.stop();
                nbnsScanner = null;
            }

            if (httpScanner != null) {
                httpScanner.stop();
                httpScanner = null;
            }

            if (discoveryScanner != null) {
                discoveryScanner.stop();
                discoveryScanner = null;
            }
        }

        /**
         * The listener adds only devices that carry a non-empty IP. The loop then busy-posts
         * progress and returns as soon as isRunning() reports true, not when discovery finishes.
         */
        private void runDiscovery() {
            if (isCancelled()) {
                return;
            }

            discoveryScanner.setListener(new DeviceDiscovery.DiscoverListener() {
                @Override
                public void onDevicesFound(ArrayList<DiscoverData> devices) {
                    lock.lock();

                    for (int i = 0; i < devices.size(); ++i) {
                        DiscoverData device = devices.get(i);

                        if (!TextUtils.isEmpty(device.getIP())) {
                            deviceList.addDiscoverData(device.getIP(), device, 5);
                            Logger.debug(TAG, "#### disc " + device.toString());
                        }
                    }

                    lock.unlock();
                }
            });

            discoveryScanner.start(context);

            while (!discoveryScanner.isRunning()) {
                lock.lock();
                postProgress();
                lock.unlock();
            }
        }

        /**
         * First hands the scanner the current deviceList under lock, so it sees the hosts that the
         * ping and NBNS stages already found. It then blocks, posting progress, until isFinished()
         * is true.
         */
        private void runHttpScan() {
            if (isCancelled()) {
                return;
            }

            lock.lock();
            httpScanner.collectDevices(context, deviceList);
            lock.unlock();
            httpScanner.setListener(new WebTitleScanner.TitleListener() {
                @Override
                public void onTitle(String ip, String title) {
                    lock.lock();
                    deviceList.add(ip, new DeviceData(ip, "", title, false, 0, false), 1);
                    Logger.debug(TAG, "#### http " + ip + " " + title);
                    lock.unlock();
                }
            });

            httpScanner.start();

            while (!httpScanner.isFinished()) {
                lock.lock();
                postProgress();
                lock.unlock();
            }
        }

        @SuppressLint("CheckResult")
        private void runKasaScan() {
            if (isCancelled()) {
                return;
            }

            KasaDiscovery.discover(TDPDeviceDiscovery.broadcastAddress(context, "255.255.255.255")).subscribeOn(Schedulers.io()).subscribe(this::addKasaResults);
        }

        /**
         * Non-blocking: each emitted map goes to addTdpJsonDevices on an io thread, and completion
         * chains the queryTdpDevices broadcast.
         */
        private void runTdpScan() {
            if (isCancelled()) {
                return;
            }

            TDPDeviceDiscovery.discoverDevices(context)
                    .subscribeOn(Schedulers.io())
                    .doOnComplete(this::queryTdpDevices)
                    .subscribe(this::addTdpJsonDevices);
        }

        /**
         * Non-blocking; start() has already acquired the outer multicast lock before this stage
         * runs.
         */
        private void runMdnsScan() {
            if (isCancelled()) {
                return;
            }
            mdnsScanner.setLockRequired(false);
            mdnsScanner.setListener(new MdnsDiscovery.MdnsListener() {
                @Override
                public void onDeviceFound(String ip, String name, String model) {
                    lock.lock();
                    int vendor = 0;
                    // A model containing "mac" maps to vendor 11, and exactly "iphone" maps to 9;
                    // anything else, including a null model, stays 0.
                    if (model != null && model.contains("mac")) {
                        vendor = 11;
                    } else if ("iphone".equals(model)) {
                        vendor = 9;
                    }
                    deviceList.add(ip, new DeviceData(ip, "", name, false, vendor, false), 3);
                    Logger.debug(TAG, "#### mdns " + ip + " " + name);
                    lock.unlock();
                }
            });

            mdnsScanner.start();
        }

        /**
         * Hands over the current list under lock, then blocks, posting progress, until the
         * fetcher's executor has terminated; every name it reports is stored with vendor 11.
         */
        private void runNbnsScan() {
            if (isCancelled()) {
                return;
            }

            lock.lock();
            nbnsScanner.collectOtherDevices(context, deviceList);
            lock.unlock();
            nbnsScanner.setCallback(new DeviceInfoFetcher.ResultListener() {
                @Override
                public void onDeviceFound(String ip, String name) {
                    lock.lock();
                    deviceList.add(ip, new DeviceData(ip, "", name, false, 11, false), 2);
                    Logger.debug(TAG, "#### nbns " + ip + " " + name);
                    lock.unlock();
                }
            });
            nbnsScanner.start();
            while (!nbnsScanner.isExecutorTerminated()) {
                lock.lock();
                postProgress();
                lock.unlock();
            }
        }

        /**
         * Non-blocking; SSDP results go through addSsdpData rather than add, with 4 as its
         * priority-position argument.
         */
        private void runSsdpScan() {
            if (isCancelled()) {
                return;
            }
            ssdpScanner.setMulticastEnabled(false);
            ssdpScanner.setListener(new SsdpScanner.DiscoveryListener() {
                @Override
                public void onDeviceFound(String ip, String name, String type, String model, String manufacturer) {
                    lock.lock();
                    deviceList.addSsdpData(ip, name, type, model, 4, manufacturer);
                    Logger.debug(TAG, "#### ssdp " + ip + " " + name + " " + type + " model " + model);
                    lock.unlock();
                }
            });

            ssdpScanner.start2();
        }

        /**
         * The trailing number passed to add is fixed per source: 0 for the phone itself and ping
         * hits, 1 for HTTP, 2 for NBNS, 3 for mDNS, 6 for ARP and 7 for TDP, while discovery
         * passes 5 to addDiscoverData. Blocking stages run before the ones that only start
         * listeners.
         */
        @Override
        protected Boolean doInBackground(String... paramArrayOfString) {
            try {
                Logger.debug(TAG, "#### scan start");

                // The phone's own entry uses its Wi-Fi IP and MAC, the build model as its name,
                // true for the fourth argument and the brand as its vendor.
                String deviceModel = Build.MODEL;
                DeviceData device = new DeviceData(
                        WifiUtil.getIpAddress(context),
                        WifiUtil.getMacAddress(context),
                        deviceModel, true,
                        9,
                        false);
                device.setVendor(Build.BRAND);
                deviceList.add(WifiUtil.getIpAddress(context), device, 0);
                // Reset after the self entry is added; if three seconds have passed since the last
                // post, the next call lifts it straight to 5.
                deviceList.progress = 0;
                postProgress();

                runTdpScan();
                runKasaScan();

                // scanMode doubles as the ping timeout, so mode 0 passes 0.
                pingScanner.setTimeout(scanMode);
                pingScanner.scanNetwork(context, new SubnetScanner.ScanCallback() {
                    @Override
                    public void onHostScanned(String ip, boolean reachable, boolean isSuspiciousCamera) {
                        lock.lock();
                        DeviceData data = new DeviceData(ip, "", "", false, 0, false);
                        // Unreachable hosts are not added but still reach postProgress, so
                        // progress keeps moving while the sweep runs even when nothing answers.
                        if (reachable) {
                            Logger.debug(TAG, "#### ping ip " + ip);
                            data.mac = ArpReader.readArpTable().get(ip);
                            data.isSuspiciousCamera = isSuspiciousCamera;

                            deviceList.add(ip, data, 0);
                        }

                        postProgress();
                        lock.unlock();
                    }
                });

                runNbnsScan();
                runHttpScan();
                runDiscovery();
                runSsdpScan();
                runMdnsScan();

                // Without DHCP info the neighbour/ARP stage is skipped entirely.
                DhcpInfo dhcpInfo = WifiUtil.getDhcpInfo(context);
                if (dhcpInfo != null) {
                    String localIp = WifiUtil.intToIp(dhcpInfo.ipAddress);
                    LanScanner.scan(context, localIp,
                            this::addArpResults);
                }

                // keep publishing progress for another five seconds unless cancelled
                final long timeBegin = System.currentTimeMillis();
                // The loop exits after 5000 ms or on cancellation; with the three-second throttle
                // it produces only one or two progress increments.
                while (true) {
                    if (System.currentTimeMillis() - timeBegin > 5000L) {
                        break;
                    } else if (isCancelled()) {
                        break;
                    }

                    lock.lock();
                    postProgress();
                    lock.unlock();
                }

                Logger.debug(TAG, "#### scan finish");

                // A cancelled scan gets no final post, so observers keep the last throttled value,
                // at most 95.
                if (!isCancelled()) {
                    deviceList.progress = 100;
                    if (scanMode == 0) {
                        if (liveData != null) {
                            liveData.postValue(deviceList);
                            if (deviceList != null) {
                                for (Map.Entry<String, DeviceData> entry : deviceList.deviceList.entrySet()) {
                                    Logger.debug("ScanDeviceListUtil", "key is:" + entry.getKey()
                                            + ",value is:" + entry.getValue().toString()
                                            + ",progress is:" + deviceList.progress);
                                }
                            }
                        }
                    } else {
                        if (secondaryLiveData != null) {
                            secondaryLiveData.postValue(deviceList);
                        }
                    }
                }
            } catch (Exception e) {
                // On failure, observers still receive progress 100 with whatever entries were
                // gathered, unless the task was cancelled.
                e.printStackTrace();
                if (!isCancelled()) {
                    deviceList.progress = 100;
                    if (scanMode == 0) {
                        if (liveData != null) {
                            liveData.postValue(deviceList);
                        }
                    } else if (secondaryLiveData != null) {
                        secondaryLiveData.postValue(deviceList);
                    }
                }
            } finally {
                // Cleanup runs here on success, exception and cancellation alike, unless a new
                // scan has already replaced this one (stop() and start() in a row).
                if (scanTask == this) {
                    stop();
                }
            }

            return Boolean.TRUE;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Creates fresh scanner instances for each task, before doInBackground starts using them.
         */
        @Override
        protected void onPreExecute() {
            mdnsScanner = new MdnsDiscovery(context);
            pingScanner = new SubnetScanner();
            ssdpScanner = new SsdpScanner(context);
            nbnsScanner = new DeviceInfoFetcher();
            httpScanner = new WebTitleScanner();
            discoveryScanner = new DeviceDiscovery();
        }
    }
}

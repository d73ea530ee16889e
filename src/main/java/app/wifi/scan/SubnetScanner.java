package app.wifi.scan;

import android.content.Context;
import android.net.DhcpInfo;

import com.jaltatia.base.util.WifiUtil;

import logging.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Pings every address in the current Wi-Fi subnet and probes reachable hosts for an open RTSP
 * port.
 */
public class SubnetScanner {
    private static final String TAG = "k";
    private long startHost = 0;
    private long endHost = 0;
    /** The ping program the sweep runs; hosts without Android's set their own. */
    private static String pingPath = "/system/bin/ping";
    /** The port whose open state marks a host as a suspicious camera (RTSP). */
    private static int rtspPort = 554;
    private Runtime runtime = Runtime.getRuntime();
    private String pingCommand = pingPath + " -c 1 -i 1 -w 2 -s 32 ";
    private boolean stopped;
    private List<String> foundDevices = new ArrayList<String>();
    private ThreadPoolExecutor executor = null;
    private ScanCallback callback;
    private Lock lock = new ReentrantLock();
    private int timeout = 0;

    public static void setPingPath(String path) {
        pingPath = path;
    }

    public static void setRtspPort(int port) {
        rtspPort = port;
    }

    public interface ScanCallback {
        void onHostScanned(String host, boolean hostReachable, boolean rtspAvailable);
    }

    private boolean probeRtspHost(String host) {
        Socket socket = null;
        try {
            socket = new Socket();
            // The RTSP port (554 unless set); a completed connect within 2 seconds counts as available.
            socket.connect(new InetSocketAddress(host, rtspPort), 2000);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    // First and last address of the current Wi-Fi subnet
    private void loadSubnetRange(Context context) {
        DhcpInfo dhcp = WifiUtil.getDhcpInfo(context);
        if (dhcp == null) {
            return;
        }
        String address = WifiUtil.intToIp(dhcp.ipAddress);
        String netmask = WifiUtil.getNetmask(dhcp);

        long ip = WifiUtil.ipToLong(address);
        long mask = WifiUtil.ipToLong(netmask);

        startHost = ((ip & mask));
        // The mask keeps only the low 32 bits, because ~ on a long also sets the upper 32.
        long invertMask = ~mask & 0xFFFFFFFFL;
        endHost = startHost | invertMask;
    }

    public void stop() {
        stopped = true;
        if (executor != null) {
            List<Runnable> shutdownList = executor.shutdownNow();
            for (int i=0; i<shutdownList.size(); i++){
                executor.remove(shutdownList.get(i));
            }
            executor = null;
        }
    }

    /**
     * This blocks the caller until the scan ends or stop is called, polling every 200 ms. It
     * returns null when there is no DHCP info.
     */
    public List<String> scanNetwork(Context context, ScanCallback listener) {
        stopped = false;
        this.callback = listener;
        loadSubnetRange(context);
        // Up to 32 pings run at once with 256 queued. Addresses submitted beyond that are silently
        // discarded, so on subnets larger than /24 some hosts may never be scanned or reported.
        executor = new ThreadPoolExecutor(32, 32, 1000L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(256)
        );
        executor.allowCoreThreadTimeOut(true);
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());

        if (startHost == 0 || endHost == 0) {
            Logger.error(TAG, "扫描失败，请检查wifi网络");
            return null;
        }

        for (long i = startHost; i <= endHost; i++) {
            final String ip = WifiUtil.longToIp(i);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    String cmd = pingCommand + ip;
                    boolean isSuccess = false;
                    boolean reallySuccess = false;
                    Process process = null;
                    try {
                        process = runtime.exec(cmd);
                        // ping exits with 0 only when a reply arrived within its 2-second
                        // deadline.
                        if (process.waitFor() == 0) {
                            reallySuccess = probeRtspHost(ip);
                            isSuccess = true;
                        }
                        if (isSuccess) {
                            lock.lock();
                            // The list is an ArrayList shared by 32 workers, so adds must hold the
                            // lock.
                            foundDevices.add(ip);
                            lock.unlock();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "扫描异常" + e.toString());
                    } finally {
                        // This is reported for every host that ran, even on an exception, so
                        // listeners see failures as unreachable.
                        if (callback != null) {
                            callback.onHostScanned(ip, isSuccess, reallySuccess);
                        }
                        if (process != null) {
                            process.destroy();
                        }
                    }
                }
            };
            executor.execute(runnable);
        }
        executor.shutdown();
        while (!stopped) {
            try {
                if (executor.isTerminated()) {
                    Logger.info(TAG, "#### 扫描结束,总共成功扫描到" + foundDevices.size() + "个设备.");
                    // stop sets the field to null, so the loop must not touch the executor after
                    // this point.
                    stop();
                    stopped = true;
                }
            } catch (Exception e){}

            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return foundDevices;
    }

    public void setTimeout(int timeout){
        this.timeout = timeout;
    }
}

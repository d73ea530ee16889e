package app.wifi.scan;

import android.content.Context;
import android.os.AsyncTask;

import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData;
import com.jaltatia.base.util.WifiUtil;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jcifs.NameServiceClient;
import jcifs.NetbiosAddress;
import jcifs.context.SingletonContext;
import jcifs.netbios.NameServiceClientImpl;

/**
 * Collects the LAN addresses of other devices and resolves a device name for each on a bounded
 * worker pool, reporting every name through the listener.
 */
public class DeviceInfoFetcher {
    public interface ResultListener {
        void onDeviceFound(String ip, String deviceId);
    }

    private FetchTask fetchTask = null;
    private ResultListener callback = null;
    private ThreadPoolExecutor executor = null;
    private ArrayList<String> deviceIps = new ArrayList();

    public boolean isExecutorTerminated() {
        ThreadPoolExecutor current = executor;
        return current == null || current.isTerminated();
    }

    /**
     * The local address is fetched again for every key; addresses equal to this device's own are
     * skipped. Calling this twice appends duplicates, since the list is never cleared.
     */
    public void collectOtherDevices(Context context, DeviceListData deviceListData) {
        for (String ip : deviceListData.deviceList.keySet()) {
            if (!ip.equals(WifiUtil.getLocalIpAddress(context))) {
                deviceIps.add(ip);
            }
        }
    }

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    public void start() {
        if (fetchTask == null || fetchTask.getStatus() == AsyncTask.Status.FINISHED) {
            fetchTask = new FetchTask();
        }
        // Up to 32 lookups run at once and 192 more wait in the queue. The DiscardPolicy silently
        // drops any address beyond that, so a list longer than 224 is only partly resolved.
        executor = new ThreadPoolExecutor(32, 32, 1000L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(64 * 3)
        );
        executor.allowCoreThreadTimeOut(true);
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        // Each start runs the task on a fresh unbounded pool, so it never waits behind other
        // AsyncTasks. An AsyncTask may only execute once, so calling start again while it still
        // runs throws.
        fetchTask.executeOnExecutor(new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                1L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()));
    }

    public void stop() {
        if (fetchTask != null) {
            fetchTask.cancel(true);
            fetchTask = null;
        }
        callback = null;
        if (executor != null) {
            // Queued lookups that never began are dropped; running ones are interrupted but may
            // still finish. The callback is already null by then, so they report nothing.
            List<Runnable> shutdownList = executor.shutdownNow();
            for (int i=0; i<shutdownList.size(); i++){
                executor.remove(shutdownList.get(i));
            }
            executor = null;
        }
    }

    private class FetchTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Resolve every collected device's name on the worker pool
            final NameServiceClient resolver = new NameServiceClientImpl(SingletonContext.getInstance());
            for (int i = 0; i < deviceIps.size(); i++) {
                final String ip = deviceIps.get(i);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        NetbiosAddress[] records = null;
                        try {
                            records = resolver.getNbtAllByAddress(ip);
                            // Only the first record's name is reported. The callback is read again
                            // below and can be nulled by stop in between.
                            if (records.length <= 0 || callback == null){
                                return;
                            }
                            try {
                                callback.onDeviceFound(ip, records[0].getHostName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // This stops new submissions while queued lookups still finish, so
            // isExecutorTerminated turns true only once all of them are done.
            executor.shutdown();
            return true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}

/*
 * Finds devices on the local network through repeated mDNS service browsing and reports each new
 * IP once with a host name and model. A background AsyncTask runs rounds: under the instance lock
 * it opens a MulticastDNSService client and browses the fixed service types, then it waits about
 * two seconds and closes the client. The stopped flag, the client and the Wi-Fi multicast lock are
 * shared between that loop and start()/stop(). Creating and closing the client are serialized on
 * the instance.
 */
package app.wifi.scan;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.jaltatia.base.util.WifiUtil;

import java.util.HashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import net.posick.mDNS.Browse;
import net.posick.mDNS.DNSSDListener;
import net.posick.mDNS.MulticastDNSService;
import net.posick.mDNS.ServiceInstance;

import org.xbill.DNS.Message;

public class MdnsDiscovery {
    private MulticastDNSService client = null;
    private static String TAG = "g";
    private WifiManager wifiManager;
    private WifiManager.MulticastLock multicastLock = null;
    private boolean lockRequired;
    private boolean stopped;

    private void acquireLock() {
        if (multicastLock == null && lockRequired) {
            multicastLock = wifiManager.createMulticastLock("multicast.test");
            // The lock is taken only if setLockRequired(true) came before start(). It is not
            // reference-counted, so the single release in releaseLock frees it.
            multicastLock.setReferenceCounted(false);
            multicastLock.acquire();
        }
    }

    private void releaseLock() {
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
    }

    public interface MdnsListener{
        void onDeviceFound(String ip, String deviceName, String model);
    }

    /**
     * These service types are browsed in each round. Index 1 also marks results as "iphone" in
     * serviceDiscovered, so reordering the array changes that check.
     */
    private String[] serviceNames = {"_airdrop._tcp", "_apple-mobdev2._tcp", "_CGI._tcp", "_hearing._tcp", "_http._tcp"
                ,"_psia._tcp",  "_device-info._tcp", "_rdlink._tcp", "_services._dns-sd._udp", "_service_name._rxdnssd._tcp"};

    private MdnsListener listener = null;
    private MdnsTask task = null;
    /**
     * Maps each IP already reported in the current run to its device name. It is cleared in
     * onPreExecute, so a new task run reports every device again.
     */
    private HashMap<String, String> serviceMap = new HashMap<>();

    public MdnsDiscovery(Context context){
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void setListener(MdnsListener listener){
        this.listener = listener;
    }

    public void setLockRequired(boolean isLockRequired){
        lockRequired = isLockRequired;
    }

    private class MdnsTask extends AsyncTask<String, Integer, Boolean>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            serviceMap.clear();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The loop runs until stop() or a failure sets stopped. The re-check under the lock
            // keeps a round from opening a new client after stop() has closed the last one.
            while(!stopped) {
                try {
                    synchronized (MdnsDiscovery.this) {
                    if (stopped) {
                        break;
                    }
                    if (client == null) {
                        client = new MulticastDNSService();
                    }
                    // Results arrive through this listener while the round waits below.
                    client.startServiceDiscovery(new Browse(serviceNames), new DNSSDListener() {
                        @Override
                        public void serviceDiscovered(Object o, ServiceInstance serviceInstance) {
                            Logger.debug(TAG, "mdns " + serviceInstance.getName()
                                    + serviceInstance.getPort()
                                    + serviceInstance.getHost()
                                    + serviceInstance.getAddresses());

                            // Host names lose their ".local." suffix. The model comes from the
                            // "model" TXT attribute and is replaced by "iphone" for the service
                            // type at index 1.
                            String deviceNames = serviceInstance.getHost().toString().replace(".local.", "");
                            String model="";
                            if(serviceInstance.getTextAttributes().containsKey("model")) {
                                model = serviceInstance.getTextAttributes().get("model").toString();
                            }
                            if(!TextUtils.isEmpty(serviceInstance.getName().getType())&&(serviceInstance.getName().getType().equals(serviceNames[1]))){
                                model="iphone";
                            }
                            // Entries without addresses are dropped, but only after the name and
                            // model work above.
                            if(serviceInstance.getAddresses() == null) {
                                return;
                            }
                            for (int i = 0; i < serviceInstance.getAddresses().length; i++) {
                                Log.d(TAG, "#### Service Discovered: "
                                        + "IP: " + serviceInstance.getAddresses()[i].getHostAddress() + " device name: " + deviceNames);
                                // Only valid IPs not yet in serviceMap are stored and reported, so
                                // each address reaches the listener at most once per run, with the
                                // name from its first service.
                                if (WifiUtil.isValidIp(serviceInstance.getAddresses()[i].getHostAddress())
                                        && !serviceMap.containsKey(serviceInstance.getAddresses()[i].getHostAddress())) {
                                    serviceMap.put(serviceInstance.getAddresses()[i].getHostAddress(), deviceNames);
                                    if (listener != null) {
                                            listener.onDeviceFound(serviceInstance.getAddresses()[i].getHostAddress(), deviceNames, model);
                                    }
                                }
                            }
                        }

                        @Override
                        public void serviceRemoved(Object o, ServiceInstance serviceInstance) {

                        }

                        @Override
                        public void handleException(Object o, Exception e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void receiveMessage(Object o, Message message) {

                        }
                    });
                    }


                    // 每轮查询等待2秒后关闭客户端
                    long startTime = System.currentTimeMillis();
                    // Spins on the clock for about 2000 ms without sleeping, checking isCancelled
                    // so that stop() ends the wait early.
                    while((System.currentTimeMillis() - startTime) <= 2000) {
                        if(isCancelled()) {
                            break;
                        }
                    }

                    // Closing the client after each round means the next round starts a fresh
                    // client and browses again.
                    closeClient();
                } catch (Exception e) {
                    // Any failure in a round ends the loop for good. stopped is reset only when
                    // start() makes a new task after this one finishes.
                    e.printStackTrace();
                    stopped = true;
                }

            }
            return true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private synchronized void closeClient() {
        if (client!=null) {
            client.close();
            client = null;
        }
    }

    public void start() {
        // A new task and a cleared stopped flag are created only when no task exists or the
        // previous one has finished. Otherwise the existing task is kept.
        if(task == null || task.getStatus() == AsyncTask.Status.FINISHED){
            stopped = false;
            task = new MdnsTask();
        }
        acquireLock();
        // The lock is still acquired on every call, but a task that is already running is not
        // executed again.
        if(task.getStatus() != AsyncTask.Status.PENDING){
            return;
        }
        // Each run gets its own pool with no core threads, and its worker exits a second after the
        // task ends.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                1L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        task.executeOnExecutor(executor);
    }

    public void stop(){
        if(task!=null){
            stopped = true;
            task.cancel(true);
            task = null;
        }
        // Closing the client here is serialized with the background loop, which then
        // ends through stopped.
        closeClient();
        releaseLock();
    }
}

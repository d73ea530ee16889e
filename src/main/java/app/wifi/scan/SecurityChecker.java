package app.wifi.scan;

import android.content.Context;
import android.os.AsyncTask;

import com.jaltatia.base.entity.wireless.wirelessdata.SafeData;
import com.jaltatia.base.util.WifiUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gathers Wi-Fi safety flags into SafeData: encryption, phishing, DNS hijack and ARP spoofing,
 * checked in that order.
 */
public class SecurityChecker {

    public interface SafetyListener {
        void onCheckFinished(SafeData data);
    }

    private WeakReference<Context> contextRef;
    private CheckTask pingScanner = null;
    private SafetyListener listener = null;
    private String testHost = "www.google.com";
    private volatile boolean networkReachable;

    public SecurityChecker(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    public void setListener(SafetyListener listener) {
        this.listener = listener;
    }

    public void check(String host) {
        if (pingScanner == null || pingScanner.getStatus() != AsyncTask.Status.PENDING) {
            pingScanner = new CheckTask();
        }
        pingScanner.executeOnExecutor(new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                1L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()), host);
    }

    public void cancel() {
        if (pingScanner != null) {
            // The scanner is stopped first so that a blocking scanNetwork returns and the
            // background thread can notice the cancellation.
            pingScanner.releaseScanner();
            pingScanner.cancel(true);
            pingScanner = null;
        }
    }

    private class CheckTask extends AsyncTask<String, Integer, Boolean> {

        private SubnetScanner scanner = null;

        @Override
        protected void onPreExecute() {
            scanner = new SubnetScanner();
        }

        private void releaseScanner() {
            if (scanner != null) {
                scanner.stop();
                scanner = null;
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            if (strings.length > 0){
                testHost = strings[0];
            }
            final SafeData safeData = new SafeData();
            networkReachable = false;
            boolean securized = false;
            // A non-zero security type counts as secured. Otherwise the encryption mode string
            // must differ from "NONE".
            if (WifiUtil.getSecurityType(contextRef.get(), WifiUtil.getSsid(contextRef.get()), WifiUtil.getBssid(contextRef.get())) != 0) {
                securized = true;
            } else {
                if (!WifiUtil.getEncryptionMode(contextRef.get()).equals("NONE")) {
                    securized = true;
                }
            }

            boolean hasPasswordNotSet = WifiUtil.getWifiConfiguration(contextRef.get(), WifiUtil.getSsid(contextRef.get()), WifiUtil.getBssid(contextRef.get())) == null;
            safeData.setConfigurationEmpty(hasPasswordNotSet);
            safeData.setEncrypted(securized);
            // Phishing is only flagged on open networks.
            safeData.setFishing(!securized && WifiUtil.isFishing(contextRef.get(), WifiUtil.getSsid(contextRef.get()), WifiUtil.getBssid(contextRef.get())));
            safeData.setDNSHijack(false);

            if (isCancelled()) {
                return true;
            }

            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .retryOnConnectionFailure(false)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();

            String testUrl = "https://" + "www.google.com" + "/";
            if (strings.length > 0) {
                testUrl = "https://" + strings[0] + "/";
            }
            Call call = okHttpClient.newCall(
                    new Request.Builder().url(testUrl).build()
            );
            // A certificate failure on the test request points to a hijacked DNS
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call is ignored, so a timeout cancel never marks the network
                    // reachable.
                    if (call.isCanceled()){
                        return;
                    }
                    String errorMsg = e.getMessage();
                    if (errorMsg != null && (errorMsg.contains("java.security.cert.CertPathValidatorException")
                            || errorMsg.contains("java.security.cert.CertificateException")
                            || errorMsg.contains("not verified")
                            || errorMsg.contains("javax.net.ssl.SSLPeerUnverifiedException")
                            )){
                        safeData.setDNSHijack(true);
                    }
                    networkReachable = true;
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                    networkReachable = true;
                }
            });
            long startTimeMillis = System.currentTimeMillis();
            // This waits with a busy loop for up to 10 seconds, without sleeping. The wait ends
            // early on a response, on any non-cancel failure, or on cancellation.
            while (System.currentTimeMillis() - startTimeMillis < 10000 && !networkReachable){
                if (isCancelled()){
                    break;
                }
            }
            if (!networkReachable){
                call.cancel();
            }

            SubnetScanner activeScanner = scanner;
            if (isCancelled() || activeScanner == null) {
                return true;
            }

            // This blocks for the whole subnet scan. If releaseScanner already ran from cancel,
            // the task returns before scanning.
            safeData.setArpAttack(!ArpReader.findSpoofedEntries(activeScanner.scanNetwork(contextRef.get(), null)).isEmpty());
            if (isCancelled()) {
                return true;
            }

            // The listener is only told when nothing cancelled the task. Any cancellation returns
            // earlier without reporting.
            if (listener != null) {
                listener.onCheckFinished(safeData);
            }
            releaseScanner();
            return true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}

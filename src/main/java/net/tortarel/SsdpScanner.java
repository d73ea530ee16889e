/*
 * Finds devices on the local network with SSDP, the UPnP discovery protocol. start2 runs a
 * SearchTask on its own pool; the task multicasts an M-SEARCH request, resends it from a side
 * thread and loops receiving replies. Each reply goes to a 16-thread executor: parseResponse
 * reports the sender at once, and when the reply has a Location header, fetchDescription downloads
 * the device's description XML and reports its names. Reports reach the DiscoveryListener through
 * notifyListener. stop(), which also runs when the task ends, clears the listener, shuts the
 * executor down and releases the Wi-Fi multicast lock.
 */
package net.tortarel;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jaltatia.base.util.WifiUtil;
import logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SsdpScanner {

    private static final String TAG = "c";
    /**
     * Must be set with setMulticastEnabled(true) before start2, or no multicast lock is taken.
     */
    private boolean multicastEnabled;
    private WifiManager.MulticastLock multicastLock = null;
    /**
     * Volatile because worker threads read it while stop() may clear it from another thread.
     */
    private volatile DiscoveryListener listener = null;
    private SearchTask searchTask = null;
    private ThreadPoolExecutor executor = null;
    /**
     * Read by the receive loop and the resend thread; stop() sets it to end both loops.
     */
    private volatile boolean stopped;
    private WifiManager wifiManager;
    private final Context context;

    public SsdpScanner(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private void acquireMulticastLock() {
        // The null check keeps a second lock from being created while one is already held.
        if (this.multicastLock == null && this.multicastEnabled) {
            this.multicastLock = this.wifiManager.createMulticastLock("multicast.test");
            // Not reference counted, so the single release in releaseMulticastLock frees it
            // however many times acquire was called.
            this.multicastLock.setReferenceCounted(false);
            this.multicastLock.acquire();
        }
    }

    /**
     * Synchronized on the scanner, as stop() is, so the listener cannot be cleared between the
     * null check and the callback, and callbacks from different worker threads never overlap.
     */
    private synchronized void notifyListener(String address, String name, String deviceType, String modelName, String manufacturer) {
        if (this.listener != null) {
            this.listener.onDeviceFound(address, name, deviceType, modelName, manufacturer);
        }
    }

    private String parseLocation(String response, String address) {
        Matcher locationMatcher = Pattern.compile("LOCATION:", Pattern.CASE_INSENSITIVE).matcher(response);
        // The match ignores case, so "Location:" and "LOCATION:" are both found; -1 means the
        // reply has no such header.
        int index = locationMatcher.find() ? locationMatcher.start() : -1;
        if (index != -1) {
            String substring = response.substring(index);
            // The search starts at the header, so this finds the end of the header's own line.
            // Example: "Location: value\r\n" gives "value" after trim. A header on the last line,
            // whose CRLF the caller's trim removed, gives null.
            index = substring.indexOf("\r\n");
            if (index != -1) {
                // skips the "LOCATION:" prefix
                return substring.substring(9, index).trim();
            }
        }
        return null;
    }

    private void parseResponse(String address, String data) {
        if (this.listener != null) {
            // "." does not cross line breaks, so the match runs from the URN to the end of its
            // line, line break included, and that whole text is reported as the device type.
            Pattern pattern = Pattern.compile("urn:schemas-upnp-org.*\\r?\\n");
            Matcher matcher = pattern.matcher(data);
            Log.d(TAG, "parse response " + address + " " + data);
            try {
                if (matcher.find()) {
                    String deviceType = matcher.group();
                    // This report is sent even when a description fetch follows, so one device can
                    // reach the listener several times: once per reply here and again from
                    // fetchDescription.
                    notifyListener(address, "", deviceType, "", "");
                } else {
                    // Replies without a UPnP URN still report the sender, with empty fields.
                    notifyListener(address, "", "", "", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called with the Location URL as address and the reply's sender IP as data. The listener gets
     * the sender IP, not the URL, as the device address.
     */
    private void fetchDescription(String address, String data) {
        String description = "";
        if (!TextUtils.isEmpty(address)) {
            StringBuffer buffer = new StringBuffer();

            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(address);
                connection = (HttpURLConnection) url.openConnection();
                // Three-second connect and read limits keep a silent device from holding one of
                // the 16 worker threads indefinitely.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks inside the document
                    // disappear.
                    buffer.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // If the request failed before any data arrived, the description is empty, parsing is
            // skipped and nothing is reported.
            description = buffer.toString();
        }

        if (!TextUtils.isEmpty(description)) {
            try {
                Log.d(TAG, "ssdputil parseXML " + description);

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(new StringReader(description));

                String name = "";
                String type = "";
                String modelName = "";
                String manufacturer = "";
                int eventType = parser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    String tag = parser.getName();
                    if (eventType == XmlPullParser.START_TAG) {
                        // Each field keeps the first value found in document order; later elements
                        // with the same tag do not overwrite it.
                        if (TextUtils.isEmpty(type) && "deviceType".equals(tag)) {
                            // nextText moves the parser to the element's end tag, and the next()
                            // call below continues from there.
                            type = parser.nextText();
                        }
                        if (TextUtils.isEmpty(name) && "friendlyName".equals(tag)) {
                            name = parser.nextText();
                        }
                        if (TextUtils.isEmpty(modelName) && "modelName".equals(tag)) {
                            modelName = parser.nextText();
                        }
                        if (TextUtils.isDigitsOnly(manufacturer) && "manufacturer".equals(tag)) {
                            manufacturer = parser.nextText();
                        }
                    }
                    eventType = parser.next();
                }

                // A device is reported only when both friendlyName and deviceType were found;
                // modelName and manufacturer may be empty.
                if (this.listener != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(type)) {
                    Logger.debug(TAG, "onDeviceDiscover" + data + " " + name + " " + type + " " + modelName);
                    this.notifyListener(data, name, type, modelName, manufacturer);
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseMulticastLock() {
        if (this.multicastLock != null) {
            this.multicastLock.release();
            this.multicastLock = null;
        }
    }

    public void setListener(DiscoveryListener listener) {
        this.listener = listener;
    }

    public void setMulticastEnabled(boolean multicastEnabled) {
        this.multicastEnabled = multicastEnabled;
    }

    public void start2() {
        // AsyncTask throws IllegalStateException when a running or finished task is executed
        // again. A finished task is therefore replaced, and while a task is still running, stop()
        // must come before starting again.
        if (this.searchTask == null || this.searchTask.getStatus() == AsyncTask.Status.FINISHED) {
            this.stopped = false;
            this.searchTask = new SearchTask();
        }

        this.acquireMulticastLock();

        // Sixteen threads and a queue of 256. Under DiscardPolicy, work submitted while both are
        // full is dropped without error. Idle threads, core ones included, exit after one second.
        this.executor = new ThreadPoolExecutor(16, 16, 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(256));
        this.executor.allowCoreThreadTimeOut(true);
        this.executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        // The task gets its own unbounded pool instead of AsyncTask's shared executor, which its
        // endless receive loop would otherwise hold.
        this.searchTask.executeOnExecutor(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()));
    }

    /**
     * Each step checks for null, so later calls, including the one from doInBackground's finally
     * block, do nothing more.
     */
    public synchronized void stop() {
        if (this.searchTask != null) {
            this.stopped = true;
            this.searchTask.cancel(true);
            this.searchTask = null;
        }

        // Cleared before the executor is shut down, so parses that are queued or still running
        // find no listener and report nothing.
        this.listener = null;
        if (this.executor != null) {
            // shutdownNow interrupts running workers and returns the queued tasks that never
            // started.
            List<Runnable> runnables = this.executor.shutdownNow();
            for (int i = 0; i < runnables.size(); i++) {
                this.executor.remove(runnables.get(i));
            }
            this.executor = null;
        }

        this.releaseMulticastLock();
    }

    /**
     * Called on executor threads. address is the sender IP without a leading slash, and any field
     * the reply did not supply is an empty string.
     */
    public interface DiscoveryListener {
        void onDeviceFound(String address, String name, String deviceType, String modelName, String manufacturer);
    }

    private class SearchTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Both fields are set in onPreExecute, which AsyncTask runs before doInBackground on the
         * thread that starts the task.
         */
        private SsdpSearchMessage message;
        private SsdpSocket socket = null;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                this.socket.send(this.message.toString());
                Logger.info(SsdpScanner.TAG, "\u8981\u53d1\u9001\u7684\u6d88\u606f\u4e3a\uff1a" + this.message.toString());
                // resends the search message every three seconds until stopped
                new Thread(new Runnable() {
                    private long lastSent = System.currentTimeMillis();

                    @Override
                    public void run() {
                        while (!SsdpScanner.this.stopped) {
                            if (System.currentTimeMillis() - this.lastSent >= 3000L) {
                                try {
                                    // Sends use the same socket as the receive loop; a failed send
                                    // is printed and the loop keeps going.
                                    SearchTask.this.socket.send(SearchTask.this.message.toString());
                                    this.lastSent = System.currentTimeMillis();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();

                // The stopped flag is checked only between datagrams, because receive blocks until
                // one arrives.
                while (!SsdpScanner.this.stopped) {
                    DatagramPacket packet = this.socket.receive();
                    // The whole 1024-byte buffer is decoded. trim drops every char up to a space,
                    // so it removes surrounding whitespace and the zero bytes left after a short
                    // datagram.
                    final String response = new String(packet.getData()).trim();
                    String address = packet.getAddress().toString().trim();
                    // InetAddress.toString gives "hostname/ip", or "/ip" when there is no host
                    // name. The slash of the second form is stripped, so "/a.b.c.d" becomes
                    // "a.b.c.d".
                    if (address.startsWith("/")) {
                        address = address.substring(1);
                    }
                    final String sendAddress = address;

                    final String loc = SsdpScanner.this.parseLocation(response, address);
                    // The executor is null once stop() has run, so replies received after that are
                    // not handed out.
                    if (SsdpScanner.this.executor != null) {
                        SsdpScanner.this.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                SsdpScanner.this.parseResponse(sendAddress, response);
                            }
                        });
                    }

                    // Only replies that carry a Location header, received while the task is not
                    // cancelled, get a description fetch.
                    if (!TextUtils.isEmpty(loc) && !this.isCancelled() && SsdpScanner.this.executor != null) {
                        SsdpScanner.this.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                SsdpScanner.this.fetchDescription(loc, sendAddress);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the socket and calling stop() here ends the scan after an exception as
                // well as after a normal stop, releasing the executor and the multicast lock.
                if (this.socket != null) {
                    this.socket.close();
                }

                SsdpScanner.this.stop();
            }

            return true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The search target is passed as a full header line, because SsdpSearchMessage inserts
            // it as it stands.
            this.message = new SsdpSearchMessage("ST: ssdp:all");
            try {
                // Binds port 1900 on the Wi-Fi address. If that fails, the scanner is stopped and
                // the socket stays null.
                this.socket = new SsdpSocket(WifiUtil.getIpAddress(SsdpScanner.this.context));
            } catch (IOException e) {
                e.printStackTrace();
                SsdpScanner.this.stop();
            }
        }
    }
}

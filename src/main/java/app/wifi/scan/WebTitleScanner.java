/*
 * Fetches the HTML title from each collected LAN address and reports non-empty titles to a
 * listener. collectDevices fills the names list, and start() launches a TitleTask that submits one
 * fetch per name to a worker pool and then shuts the pool down. isFinished() turns true once every
 * fetch has ended. stop() cancels the task and stops the pool at once.
 */
package app.wifi.scan;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.jaltatia.base.entity.wireless.wirelessdata.DeviceListData;
import com.jaltatia.base.util.WifiUtil;

import org.jsoup.Jsoup;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WebTitleScanner {
    public interface TitleListener {
        void onTitle(String ip, String title);

    }
    /** The port whose page title is fetched (80 unless set). */
    private static int httpPort = 80;
    private TitleTask task = null;
    private TitleListener listener = null;

    private ThreadPoolExecutor executor = null;
    /**
     * Addresses to probe. collectDevices only appends, and nothing in this class removes entries,
     * so repeated calls with the same list add duplicates.
     */
    private ArrayList<String> names = new ArrayList<>();

    /**
     * Also true if start() has not yet been called or stop() has cleared the executor.
     */
    public boolean isFinished(){
        ThreadPoolExecutor current = executor;
        return current == null || current.isTerminated();
    }

    // 收集设备列表中除本机外的地址
    public void collectDevices(Context context, DeviceListData list){
        Iterator iter = list.deviceList.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry entry = (Map.Entry)iter.next();
            String name = (String)entry.getKey();
            // The device's own IP is looked up for each entry and skipped.
            if(!name.equals(WifiUtil.getIpAddress(context))) {
                names.add(name);
            }
        }
    }


    public static void setHttpPort(int port) {
        httpPort = port;
    }

    public void setListener(TitleListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new TitleTask();
        }
        // Worker pool: its core size is twice the CPU count and threads retire after 2000 ms idle.
        // Under CallerRunsPolicy a rejected fetch runs on the submitting background thread.
        executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors() * 2,
                Integer.MAX_VALUE,
                2000, TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
        //核心线程允许超时
        executor.allowCoreThreadTimeOut(true);

        // The TitleTask itself runs on a separate pool with no core threads.
        ThreadPoolExecutor queueExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                1L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        task.executeOnExecutor(queueExecutor);
    }

    public void stop() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }

        listener = null;

        if(executor != null) {
            // shutdownNow interrupts running fetches and returns queued ones, which are then
            // removed. Nulling the field makes isFinished() return true.
            List<Runnable> taskList = executor.shutdownNow();
            for(int i=0;i<taskList.size();i++){
                executor.remove(taskList.get(i));
            }
            executor = null;
        }
    }

    private class TitleTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            ArrayList namesCopy = new ArrayList();
            // The loop works on a copy, so collectDevices calls during the loop do not change the
            // list being walked.
            namesCopy.addAll(names);

            for(int i=0;i<namesCopy.size();i++) {
                String hostName = (String)namesCopy.get(i);

                // The port is read when each URL is built, so setHttpPort affects only fetches not
                // yet submitted.
                String url = "http://" + hostName + ":" + httpPort;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Jsoup uses a 2000 ms timeout. Any exception, such as a refused
                            // connection, is printed and that host is skipped.
                            String title = Jsoup.parse(new URL(url), 2000).root().select("title").text();
                            if(listener != null && !TextUtils.isEmpty(title)) {
                                listener.onTitle(hostName, title);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                executor.execute(runnable);
            }
            // shutdown lets the submitted fetches finish but accepts no new ones, and isTerminated
            // turns true after the last fetch.
            executor.shutdown();

            return true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}

/*
 * Runs a native device-discovery session on a background AsyncTask and delivers the found devices
 * once to a listener. The task opens a session whose handle is kept in startTime and polls it
 * every 100 ms. The volatile running flag ends the poll loop once it becomes true, whether a
 * completed search or stop() sets it; the session is closed after that.
 */
package app.wifi.scan;

import android.content.Context;
import android.os.AsyncTask;

import com.jaltatia.base.util.WifiUtil;
import com.jaltatia.toollibs.ToolLibsJni;
import com.jaltatia.toollibs.entity.DiscoverData;

import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceDiscovery {

    public interface DiscoverListener{
        void onDevicesFound(ArrayList<DiscoverData> devices);
    }

    private DiscoverTask task = null;
    private DiscoverListener listener = null;
    private long startTime = 0;
    private volatile boolean running = false;

    public boolean isRunning(){
        return running;
    }

    public void setListener(DiscoverListener listener){
        this.listener = listener;
    }

    private class DiscoverTask extends AsyncTask<String, Integer, Boolean> {
        private Context context;
        public DiscoverTask(Context context){
            this.context = context;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            // The returned handle is passed to every later native call and reset to 0 after
            // discoverStop.
            startTime = ToolLibsJni.discoverStart(WifiUtil.getIpAddress(context), ToolLibsJni.defaultValue);
            while(!running){
                int search = ToolLibsJni.discoverExecute(startTime);
                // Only a result of 1 fetches the device list, and setting running makes this the
                // last pass of the loop.
                if( search==1){
                    running = true;
                    ArrayList<DiscoverData> devices = ToolLibsJni.discoverGetDevice(startTime);
                    // The listener is copied to a local so a stop() on another thread cannot null
                    // it between the check and the call. The callback runs on the background
                    // thread.
                    DiscoverListener current = listener;
                    if(current!=null){
                        current.onDevicesFound(devices);
                    }
                }
                try{
                    Thread.sleep(100);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
            ToolLibsJni.discoverStop(startTime);
            startTime = 0;
            return true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    };

    public void start(Context context){
        if(task == null || task.getStatus() == AsyncTask.Status.FINISHED){
            task = new DiscoverTask(context);
            running = false;
        }
        // Each start builds a new pool with no core threads, so its worker exits one second after
        // the task ends.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                1L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        task.executeOnExecutor(executor);
    }

    public void stop(){
        if(task!=null){
            running = true;
            task.cancel(true);
            task = null;
        }

        listener = null;
    }
}

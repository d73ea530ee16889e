package com.jaltatia.libtpanalytics.utils.encrypt;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.jaltatia.libtpanalytics.utils.FileReadWriteRunnable;

import logging.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FireBaseUtils {

    public static final String TAG = "storeGAEventToLocal";
    public static final String PLAT_FORM = "platform";
    public static final String ANDROID = "android";
    public static final String TIME_STAMP = "timestamp";
    public static final String EMPTY_ROOT_FOLDER_NAME = "empty_root_folder_name";
    public static final String CATEGORY = "category";
    public static final String ACTION = "action";
    public static final String LABEL = "label";
    /**
     * Starts at the same sentinel that getFolderName returns when no storage root exists.
     */
    public static String fileNameWithTimestamp = EMPTY_ROOT_FOLDER_NAME;
    /**
     * Volatile so the double-checked locking in getSingleThreadExecutor never publishes a
     * half-built executor to another thread.
     */
    private volatile static ExecutorService singleThreadExecutor;

    public FireBaseUtils() {
    }

    /**
     * Create a file  with path
     * @param itemFile the path of  file
     */
    public static void createFileWithTimestamp(String itemFile) {
        File file = new File(itemFile);
        // An existing file is left as is; only a missing one is created, empty.
        if (!file.exists()) {
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                Logger.i(TAG, "create file: " + itemFile);
                outputStream.close();
            } catch (IOException e) {
                Logger.e(TAG,  "create file exception: " + e.getMessage());
            }

        }
    }

    /**
     *
     * @param context getFolderName is based on context
     * @return the string which consists by the absolutePath of external file path and tp_analytics.
     */
    public static String getFolderName(Context context) {
        File rootFile;
        // On Q and later the app-specific external directory is used; earlier versions use the
        // shared storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rootFile = context.getExternalFilesDir("");
        } else {
            rootFile = Environment.getExternalStorageDirectory();
        }
        if (rootFile == null) {
            Logger.i(TAG,  "getFolderName: rootFile is null");
            // Returns a sentinel, not null, so callers must compare against EMPTY_ROOT_FOLDER_NAME
            // to detect the missing root.
            return EMPTY_ROOT_FOLDER_NAME;
        }

        return rootFile.getAbsolutePath() + File.separatorChar + "tp_analytics";
    }

    /**
     *
     * @return return the "singleThreadExecutor'" instance of ExecutorService a single-thread pool, return it if it is not null,
     * if singleThreadExecutor is null, use  "synchronized(FireBaseUtils.class){}" to init, then return it.
     */
    public static ExecutorService getSingleThreadExecutor() {
        if (singleThreadExecutor == null) {
            synchronized (FireBaseUtils.class) {
                if (singleThreadExecutor == null) {
                    singleThreadExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return singleThreadExecutor;
    }

    /**
     * Shut down the thread pool created by newSingleThreadExecutor()
     */
    public static void shutdownSingleThreadExecutor() {
        // The field is not cleared, so later getSingleThreadExecutor calls return this shut-down
        // executor and it rejects new tasks.
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
        }
    }

    /**
     * @param fullName the event's category; the event goes to the file fileNameWithTimestamp names
     * @param eventParamsBundle the data need to add in the file
     */
    public static void storeGAEventDataToFile(String fullName, Bundle eventParamsBundle) {
        // The Thread is only used as a Runnable and is never started. The single executor thread
        // runs the writes one at a time, in submission order.
        Thread thread = new Thread(new FileReadWriteRunnable(fullName, eventParamsBundle));
        FireBaseUtils.getSingleThreadExecutor().execute(thread);

    }

}

package com.jaltatia.libtpanalytics.utils;

/**
 * Decides whether events may be added and uploaded while the heap is nearly full.
 */
public class MemoryUtils {

    /**
     * Once set, events are neither added nor uploaded while less than a tenth of the heap is free.
     */
    public static boolean disableUploadWhenLowMemory = false;

    public static boolean canUpload() {
        if (!disableUploadWhenLowMemory) {
            return true;
        }
        Runtime runtime = Runtime.getRuntime();
        long free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        return free > runtime.maxMemory() / 10;
    }
}

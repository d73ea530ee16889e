/*
 * Appends one JSON line per analytics event to the file named by
 * `FireBaseUtils.fileNameWithTimestamp`; each line holds the category, the action and label taken
 * from the Bundle, a timestamp, and the platform. It is built as a Runnable so the file write can
 * run off the caller's thread. Nothing is written while the name equals the
 * "empty_root_folder_name" sentinel. IO and JSON failures are logged, not thrown.
 */
package com.jaltatia.libtpanalytics.utils;

import android.os.Bundle;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.jaltatia.libtpanalytics.utils.encrypt.FireBaseUtils;

import logging.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileReadWriteRunnable implements Runnable{
    private String categoryName;
    private Bundle bundle;

    public FileReadWriteRunnable(String categoryName, Bundle bundle) {
        this.categoryName = categoryName;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        final File file = new File(FireBaseUtils.fileNameWithTimestamp);
        if ("empty_root_folder_name".equals(FireBaseUtils.fileNameWithTimestamp)) { //根目录没有设置值，就返回
            return;
        }
        BufferedWriter writer = null;
        FileOutputStream fileOutputStream = null;
        try {
            //1.检测/创建文件
            FireBaseUtils.createFileWithTimestamp(FireBaseUtils.fileNameWithTimestamp);
            //2. new JsonObject，将数据加入JsonObject
            String action = bundle.getString("event_action");
            String label = bundle.getString("event_label");
            JsonObject jsonObject = new JsonObject();
            // Seconds as a double that keeps the milliseconds: 1500 ms becomes 1.5.
            jsonObject.addProperty("timestamp", System.currentTimeMillis() / 1000.0);
            jsonObject.addProperty("platform", "android");
            jsonObject.addProperty("category", categoryName);
            jsonObject.addProperty("action", action);
            jsonObject.addProperty("label", label);

            // 3.writer写入
            fileOutputStream = new FileOutputStream(file, true);
            // Append mode keeps earlier lines, and the text is written as UTF-8.
            writer =  new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
            writer.write(jsonObject.toString());
            // Each record ends with the platform line separator, so the file holds one JSON object
            // per line.
            writer.write(System.lineSeparator());
            writer.flush();
            Logger.i("storeGAEventToLocal", "store GAEvent to local");
        } catch (IOException | JsonIOException e) {
            Logger.e("storeGAEventToLocal", "store GAEVent data exception: " + e.getMessage());
        } finally {
            // Streams are closed in `finally`, so they are released even when the write fails.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                Logger.e("storeGAEventToLocal", "writer close exception: " + e.getMessage());
            }
        }
    }
}

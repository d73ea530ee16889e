/*
 * Acts as the public entry point for persistence, forwarding history-record calls to RecordStorage
 * and string settings to SettingsStore. Both back ends are package-private, so code outside
 * app.tools reaches them only through these static methods. Record calls take a plain Context,
 * while setting calls take an AppContextProvider, because the settings singleton uses the
 * provider's preferences name.
 */
package app.tools;

import android.content.Context;

import com.jaltatia.base.entity.storage.StorageRecordMessage;

import java.util.List;

import provider.AppContextProvider;

public class StorageApi {

    public static void deleteRecords(Context context, String moduleName, String toolName, String recordType) {
        RecordStorage.deleteRecords(context, moduleName, toolName, recordType);
    }

    public static void deleteRecord(Context context, Long id) {
        RecordStorage.deleteRecord(context, id);
    }

    public static List<StorageRecordMessage> queryRecords(Context context, String moduleName, String toolName, String recordType) {
        // Newest first; an empty list when nothing matches.
        return RecordStorage.queryRecords(context, moduleName, toolName, recordType);
    }

    public static String getSetting(AppContextProvider contextProvider, String key) {
        // Returns null when the key is unset. DeviceInfo.getDeviceId relies on this to decide
        // whether to generate an id.
        return SettingsStore
                .getInstance(contextProvider)
                .getString(key)
                ;

    }

    public static void saveRecord(Context context, String moduleName, String toolName, String recordType, String record) {
        // Saving an "InputRecord" also removes an identical earlier entry and can drop the oldest
        // one.
        RecordStorage.saveRecord(context, moduleName, toolName, recordType, record);
    }

    public static void putSetting(AppContextProvider contextProvider, String key, String value) {
        SettingsStore
                .getInstance(contextProvider)
                .putString2(key, value)
                ;
    }
}

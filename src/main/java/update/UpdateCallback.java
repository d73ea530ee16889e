package update;

import java.util.Map;

import app.update.download.DownloadProgress;

/**
 * Receives the download progress and the update results of a batch of packages, each map keyed by
 * package name.
 */
public interface UpdateCallback {
    void onDownloadProgress(Map<String, DownloadProgress> downloadProgressMap);

    void onUpdateResult(Map<String, UpdateResult> updateResultMap);
}

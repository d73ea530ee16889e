/*
 * Holds three TwoHeadText rows, in order average upload, average download and minimum download.
 * Each has an empty first text and the given string as its second text, and getResults returns
 * them for display.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * local speed check result entity
 */
public class LocalSpeedCheckResult {

    private List<TwoHeadText> results = new ArrayList<>();

    public LocalSpeedCheckResult(Context context, String avgUpload, String avgDownload, String minDownload) {
        results.add(new TwoHeadText("", avgUpload));
        results.add(new TwoHeadText("", avgDownload));
        results.add(new TwoHeadText("", minDownload));
    }

    public List<TwoHeadText> getResults() {
        return results;
    }
}

/*
 * Wraps the average, maximum and minimum RSSI strings as three TwoHeadText rows in that order,
 * each with an empty first text, returned by getResults.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * rssi check result entity
 */
public class RssiCheckResult {

    private List<TwoHeadText> results = new ArrayList<>();

    public RssiCheckResult(Context context, String avgRssi, String maxRssi, String minRssi) {
        results.add(new TwoHeadText("", avgRssi));
        results.add(new TwoHeadText("", maxRssi));
        results.add(new TwoHeadText("", minRssi));
    }

    public List<TwoHeadText> getResults() {
        return results;
    }
}

/*
 * Keeps the given co-channel count as the single TwoHeadText row, with an empty first text, in the
 * list getResults returns.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * co-channel interference check result entity
 */
public class CciCheckResult {

    private List<TwoHeadText> results = new ArrayList<>();

    public CciCheckResult(Context context, String channelCount) {
        results.add(new TwoHeadText("", channelCount));
    }

    public List<TwoHeadText> getResults() {
        return results;
    }
}

/*
 * Holds two TwoHeadText rows, average delay then minimum delay, each with an empty first text, in
 * the list getResults returns.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * ApConnCheckResult
 */
public class ApConnCheckResult {

    private List<TwoHeadText> results = new ArrayList<>();

    public ApConnCheckResult(Context context, String avgDelay, String minDelay) {
        results.add(new TwoHeadText("", avgDelay));
        results.add(new TwoHeadText("", minDelay));
    }

    public List<TwoHeadText> getResults() {
        return results;
    }
}

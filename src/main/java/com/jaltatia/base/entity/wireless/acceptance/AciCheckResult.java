/*
 * Keeps the given channel count as the only TwoHeadText row, with an empty first text, in the list
 * that getResults returns.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * aci check result entity
 */
public class AciCheckResult {

    private List<TwoHeadText> results = new ArrayList<>();

    public AciCheckResult(Context context, String channelCount) {
        results.add(new TwoHeadText("", channelCount));
    }

    public List<TwoHeadText> getResults() {
        return results;
    }
}

/*
 * Turns eight ping statistics into a list of TwoHeadText rows, each with an empty first text and
 * the given string as its second text.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * PingCheckResult
 */
public class PingCheckResult {

    private List<TwoHeadText> results = new ArrayList<>();

    /**
     * Row order follows the parameters: average, min, max and first delay, then the four error
     * counts. Index 0 is always avgDelay and index 7 is sevenErrCount.
     */
    public PingCheckResult(Context context, String avgDelay, String minDelay, String maxDelay, String firstDelay,
                           String fourErrCount, String fiveErrCount, String sixErrCount, String sevenErrCount) {
        results.add(new TwoHeadText("", avgDelay));
        results.add(new TwoHeadText("", minDelay));
        results.add(new TwoHeadText("", maxDelay));
        results.add(new TwoHeadText("", firstDelay));
        results.add(new TwoHeadText("", fourErrCount));
        results.add(new TwoHeadText("", fiveErrCount));
        results.add(new TwoHeadText("", sixErrCount));
        results.add(new TwoHeadText("", sevenErrCount));
    }

    public List<TwoHeadText> getResults() {
        return results;
    }
}

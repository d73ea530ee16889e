/*
 * Wraps a speed value and a quality value as two TwoHeadText rows with empty headers, speed first,
 * so callers read them back in that order.
 */
package com.jaltatia.base.entity.wireless.acceptance;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WebSpeedCheckResult {
    private List<TwoHeadText> results = new ArrayList<>();
    public WebSpeedCheckResult(Context context,String speed,String quality){

        TwoHeadText result = new TwoHeadText("",speed);

        results.add(result);

        results.add(new TwoHeadText("",quality));

    }

    public List<TwoHeadText> getResults() {
        return results;
    }
}

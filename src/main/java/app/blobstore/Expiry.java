/*
 * Describes a tagged expiry period whose duration is reported in milliseconds.
 */
package app.blobstore;

import java.util.concurrent.TimeUnit;

public class Expiry {
    private String tag;
    private long duration;
    private TimeUnit unit;

    public String getTag() {
        return tag;
    }

    public long getDuration() {
        // The stored duration is converted to milliseconds, so 5 with SECONDS gives 5000.
        return unit.toMillis(duration);
    }

    public boolean isValid() {
        // unit is checked here, since getDuration needs it.
        return tag != null && !tag.isEmpty() && duration > 0 && unit != null;
    }
}

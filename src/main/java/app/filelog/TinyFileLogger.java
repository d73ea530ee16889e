/*
 * Formats log lines as "time,tag,message" plus the line separator, masks values of sensitive keys
 * inside the message, and passes the line to a LogSink. build fills in defaults, including a sink
 * on a new HandlerThread. The constructor then seeds a static key table shared by every instance,
 * merges the caller's keys and compiles one regex from all of them. log may drop lines by tag;
 * maskSensitive then finds each key and value match, and maskMatch replaces the value with a hash
 * of it or with a fixed mask.
 */
package app.filelog;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logger.HandlerLogSink;
import logger.LogFormatter;
import logger.LogSink;
import util.codec.Hasher;

/**
 * 文件记录器，Tag、时间戳。
 */
public class TinyFileLogger implements LogFormatter {
    /**
     * Static, so keys put by one constructor stay for every later instance; each pair holds
     * whether to hash the value and the fixed mask text used otherwise.
     */
    private static final Map<String, Pair<Boolean, String>> SENSITIVE_KEYS = Collections.synchronizedMap(new HashMap<>());
    private final Date timestamp;
    private final SimpleDateFormat dateFormat;
    private final LogSink sink;
    private final String tag;
    private final boolean filterByTag;
    private final Pattern sensitivePattern;

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public TinyFileLogger(Builder builder, Map<String, Pair<Boolean, String>> sensitiveKeys) {
        timestamp = builder.timestamp;
        dateFormat = builder.dateFormat;
        sink = builder.sink;
        tag = builder.tag;
        filterByTag = builder.tagFilter;
        SENSITIVE_KEYS.put("password", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("phone", new Pair<>(true, null));
        SENSITIVE_KEYS.put("local_phone_number", new Pair<>(true, null));
        SENSITIVE_KEYS.put("from", new Pair<>(true, null));
        SENSITIVE_KEYS.put("to", new Pair<>(true, null));
        SENSITIVE_KEYS.put("email", new Pair<>(true, null));
        SENSITIVE_KEYS.put("ssid", new Pair<>(true, null));
        SENSITIVE_KEYS.put("username", new Pair<>(true, null));
        SENSITIVE_KEYS.put("cloudUserName", new Pair<>(true, null));
        SENSITIVE_KEYS.put("cloudPassword", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("token", new Pair<>(true, null));
        SENSITIVE_KEYS.put("Authorization", new Pair<>(true, null));
        SENSITIVE_KEYS.put("grayFieldValue", new Pair<>(true, null));
        SENSITIVE_KEYS.put("pinCode", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("pin_code", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("pukCode", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("puk_code", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("newPinCode", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("new_pin_code", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("oldPinCode", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("credential", new Pair<>(false, "******"));
        SENSITIVE_KEYS.put("name", new Pair<>(true, null));
        SENSITIVE_KEYS.put("nickname", new Pair<>(true, null));
        // The caller's keys are merged last, so they override a built-in entry with the same name.
        SENSITIVE_KEYS.putAll(sensitiveKeys);
        String keyAlternatives;
        // A Collections.synchronizedMap must be iterated while holding the map's own lock.
        synchronized (SENSITIVE_KEYS) {
            keyAlternatives = String.join("|", SENSITIVE_KEYS.keySet());
        }
        // The two alternatives are joined into one pattern: the JSON form has groups 1 to 3 (key,
        // separator, quoted value) and the plain form has groups 4 to 6 (key, "=" or ":"
        // separator, run of token characters). "%%" becomes a single "%" after String.format.
        String jsonSensitivePattern = String.format("\"(%s)\"+(: {0,1})+\"([^\"]*)\"", keyAlternatives);
        String plainSensitivePattern = String.format("(%s)+(=|: {0,1})+([a-zA-Z0-9-!#$%%&'*+.^_`{|}~]+)", keyAlternatives);
        sensitivePattern = Pattern.compile(String.join("|", jsonSensitivePattern, plainSensitivePattern));
    }

    private String maskSensitive(@NonNull String message) {
        Matcher matcher = sensitivePattern.matcher(message);
        String log = message;
        // Group 1 is null exactly when the plain alternative matched, so groups 4 and 6 are used
        // instead of 1 and 3. Each replacement edits log while the matcher keeps scanning the
        // unchanged message.
        while (matcher.find()) {
            if (matcher.group(1) != null) {
                log = maskMatch(matcher.group(0), matcher.group(1), matcher.group(3), log);
            } else {
                log = maskMatch(matcher.group(0), matcher.group(4), matcher.group(6), log);
            }
        }
        return log;
    }

    /**
     * Example: in {"password": "abc"} the match is "password": "abc" with key password and value
     * abc; the pair is (false, "******"), so log gets "password": "******". For token=xyz the pair
     * is (true, null), so xyz becomes Hasher.md5Hex("xyz"). An empty value leaves the match
     * unchanged, and every occurrence of the matched text in log is replaced.
     */
    private String maskMatch(String substring, String key, String value, String log) {
        if (SENSITIVE_KEYS.containsKey(key) && SENSITIVE_KEYS.get(key) != null) {
            Pair<Boolean, String> pair = SENSITIVE_KEYS.get(key);
            Objects.requireNonNull(pair);
            Boolean isMd5 = pair.first;
            Pair<Boolean, String> pair2 = SENSITIVE_KEYS.get(key);
            Objects.requireNonNull(pair2);
            String maskValue = pair2.second;
            String maskString;
            if (Boolean.TRUE.equals(isMd5)) {
                maskString = !TextUtils.isEmpty(value) ? substring.replace(value, Hasher.md5Hex(value)) : substring;
            } else {
                maskString = !TextUtils.isEmpty(maskValue) && !TextUtils.isEmpty(value) ? substring.replace(value, maskValue) : substring;
            }
            log = log.replace(substring, maskString);
        }
        return log;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    public void log(int priority, String tag, @NonNull String message) {
        // With filtering on, a null tag or any tag other than the builder's tag ("Tiny") drops the
        // line.
        if (filterByTag && (tag == null || !tag.equals(this.tag))) {
            return;
        }

        // The shared Date and SimpleDateFormat are reused on every call, so access to them is
        // serialized.
        String time;
        synchronized (dateFormat) {
            timestamp.setTime(System.currentTimeMillis());
            time = dateFormat.format(timestamp);
        }
        // The caller's tag is written, not this.tag, and only the message is masked.
        String log = time + ","
                + tag + ","
                + maskSensitive(message)
                + LINE_SEPARATOR;
        sink.log(priority, tag, log);
    }

    public static final class Builder {
        /**
         * tagFilter defaults to true, so a logger built without setTagFilter(false) writes only
         * lines tagged "Tiny".
         */
        String tag = "Tiny";
        boolean tagFilter = true;
        Date timestamp;
        SimpleDateFormat dateFormat;
        LogSink sink;
        Map<String, Pair<Boolean, String>> sensitiveKeys = new HashMap<>();
        Context context;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Fields left unset get defaults here; when no sink is set, each such build starts a new
         * HandlerThread.
         */
        public TinyFileLogger build() {
            if (timestamp == null) {
                timestamp = new Date();
            }
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss", Locale.US);
            }
            if (sink == null) {
                HandlerThread handlerThread = new HandlerThread("AndroidTinyFileLogger");
                handlerThread.start();
                HandlerSink handlerSink = new HandlerSink(context, handlerThread.getLooper());
                sink = new HandlerLogSink(handlerSink);
            }
            return new TinyFileLogger(this, sensitiveKeys);
        }

        public Builder setSensitiveKeys(Map<String, Pair<Boolean, String>> trackedEventList) {
            // Replaces any keys set earlier instead of adding to them.
            sensitiveKeys.clear();
            sensitiveKeys.putAll(trackedEventList);
            return this;
        }

        public Builder setTagFilter(boolean filterByTag) {
            this.tagFilter = filterByTag;
            return this;
        }

        public Builder setSink(LogSink sink) {
            this.sink = sink;
            return this;
        }
    }
}

package testsupport;

import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * React Native's maps and arrays keep their data in libreactnativejni, which never loads in a JVM:
 * these Robolectric shadows keep it in Java instead, so modules can build and tests can read them.
 * Use with @Config(shadows = {Bridge, ReadableMap, WritableMap, ReadableArray, WritableArray}).
 */
public final class NativeMapShadows {
    private NativeMapShadows() {
    }

    static ReadableType typeOf(Object v) {
        if (v == null) return ReadableType.Null;
        if (v instanceof Boolean) return ReadableType.Boolean;
        if (v instanceof Double) return ReadableType.Number;
        if (v instanceof String) return ReadableType.String;
        return v instanceof ReadableNativeMap ? ReadableType.Map : ReadableType.Array;
    }

    @Implements(value = ReactBridge.class, isInAndroidSdk = false)
    public static class Bridge {
        @Implementation
        protected static void staticInit() {
        }
    }

    @Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
    public static class ReadableMap {
        final Map<String, Object> entries = new LinkedHashMap<>();

        @Implementation
        protected String[] importKeys() {
            return entries.keySet().toArray(new String[0]);
        }

        @Implementation
        protected Object[] importValues() {
            return entries.values().toArray();
        }

        @Implementation
        protected Object[] importTypes() {
            return entries.values().stream().map(NativeMapShadows::typeOf).toArray();
        }
    }

    @Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
    public static class WritableMap extends ReadableMap {
        @Implementation
        protected void putBoolean(String key, boolean value) {
            entries.put(key, value);
        }

        @Implementation
        protected void putDouble(String key, double value) {
            entries.put(key, value);
        }

        @Implementation
        protected void putInt(String key, int value) {
            entries.put(key, (double) value);
        }

        @Implementation
        protected void putNull(String key) {
            entries.put(key, null);
        }

        @Implementation
        protected void putString(String key, String value) {
            entries.put(key, value);
        }

        @Implementation
        protected void putNativeMap(String key, ReadableNativeMap value) {
            entries.put(key, value);
        }

        @Implementation
        protected void putNativeArray(String key, ReadableNativeArray value) {
            entries.put(key, value);
        }
    }

    @Implements(value = ReadableNativeArray.class, isInAndroidSdk = false)
    public static class ReadableArray {
        final List<Object> items = new ArrayList<>();

        @Implementation
        protected Object[] importArray() {
            return items.toArray();
        }

        @Implementation
        protected Object[] importTypeArray() {
            return items.stream().map(NativeMapShadows::typeOf).toArray();
        }
    }

    @Implements(value = WritableNativeArray.class, isInAndroidSdk = false)
    public static class WritableArray extends ReadableArray {
        @Implementation
        protected void pushNull() {
            items.add(null);
        }

        @Implementation
        protected void pushBoolean(boolean value) {
            items.add(value);
        }

        @Implementation
        protected void pushDouble(double value) {
            items.add(value);
        }

        @Implementation
        protected void pushInt(int value) {
            items.add((double) value);
        }

        @Implementation
        protected void pushString(String value) {
            items.add(value);
        }

        @Implementation
        protected void pushNativeArray(ReadableNativeArray value) {
            items.add(value);
        }

        @Implementation
        protected void pushNativeMap(ReadableNativeMap value) {
            items.add(value);
        }
    }
}

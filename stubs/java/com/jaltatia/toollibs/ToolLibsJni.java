package com.jaltatia.toollibs;

import com.jaltatia.toollibs.entity.DiscoverData;
import com.jaltatia.toollibs.entity.OriginalDiscoverData;
import com.jaltatia.toollibs.entity.RectData;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for libToolLibs, the native library behind src/main/java/com/jaltatia/toollibs/ToolLibsJni.java
 * (same members): infrared detection finds small saturated spots on the frame's Y plane, and
 * discovery, the maker's device protocol, sends nothing on the network and finds no device.
 */
public class ToolLibsJni {
    public static int defaultValue = 1;

    /** Luma at or above this counts as lit by an infrared source. */
    private static final int SPOT_LUMA = 240;
    /** A spot covers at least this many pixels... */
    private static final int SPOT_MIN_PIXELS = 4;
    /** ...and at most this share of the frame; larger lit areas are lamps or windows. */
    private static final int SPOT_MAX_FRAME_DIVISOR = 100;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Set<Long> discoveries = ConcurrentHashMap.newKeySet();

    /** @param dataArray a YUV 4:2:0 frame (NV21 or I420); only its leading Y plane is read */
    public static ArrayList<RectData> infraredDetect(byte[] dataArray, int width, int height, int len) {
        ArrayList<RectData> spots = new ArrayList<>();
        int size = width * height;
        if (dataArray == null || width <= 0 || height <= 0 || len < size || dataArray.length < size) {
            return spots;
        }
        boolean[] seen = new boolean[size];
        int[] stack = new int[size];
        int maxPixels = Math.max(SPOT_MIN_PIXELS, size / SPOT_MAX_FRAME_DIVISOR);
        for (int start = 0; start < size; start++) {
            if (seen[start] || (dataArray[start] & 0xff) < SPOT_LUMA) {
                continue;
            }
            int top = 0;
            stack[top++] = start;
            seen[start] = true;
            int count = 0, left = width, right = -1, up = height, down = -1;
            while (top > 0) {
                int p = stack[--top];
                int x = p % width, y = p / width;
                count++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                up = Math.min(up, y);
                down = Math.max(down, y);
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx, ny = y + dy;
                        if (nx < 0 || ny < 0 || nx >= width || ny >= height) {
                            continue;
                        }
                        int q = ny * width + nx;
                        if (!seen[q] && (dataArray[q] & 0xff) >= SPOT_LUMA) {
                            seen[q] = true;
                            stack[top++] = q;
                        }
                    }
                }
            }
            if (count >= SPOT_MIN_PIXELS && count <= maxPixels) {
                spots.add(new RectData(left, up, right + 1, down + 1));
            }
        }
        return spots;
    }

    /** @param mac the local address the caller discovers from */
    public static long discoverStart(String mac, int disCode) {
        long handle = nextHandle.getAndIncrement();
        discoveries.add(handle);
        return handle;
    }

    /**
     * One pass of the discovery: 1 when done, -1 for an unknown handle. Only the maker's devices answer it and the
     * stand-in has none on its network (the LAN's own are found by the TDP scan), so a pass finds no device.
     */
    public static int discoverExecute(long intValue) {
        return discoveries.contains(intValue) ? 1 : -1;
    }

    public static ArrayList<DiscoverData> discoverGetDevice(long longValue) {
        return new ArrayList<>();
    }

    public static ArrayList<OriginalDiscoverData> discoverGetData(long longValue) {
        return new ArrayList<>();
    }

    public static int discoverStop(long intValue) {
        return discoveries.remove(intValue) ? 0 : -1;
    }
}

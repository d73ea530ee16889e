package com.jaltatia.toollibs;

import com.jaltatia.toollibs.entity.DiscoverData;
import com.jaltatia.toollibs.entity.OriginalDiscoverData;
import com.jaltatia.toollibs.entity.RectData;

import app.wifi.scan.ArpReader;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for libToolLibs, the native library behind src/main/java/com/jaltatia/toollibs/ToolLibsJni.java
 * (same members): infrared detection finds small saturated spots on the frame's Y plane, and
 * discovery lists the neighbours in the ARP table that app.wifi.scan.ArpReader reads (its setArpFile), sending
 * nothing on the network.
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
    private static final Map<Long, Discovery> discoveries = new ConcurrentHashMap<>();

    private static class Discovery {
        final String localIp;
        final int disCode;
        final ArrayList<DiscoverData> devices = new ArrayList<>();
        final ArrayList<OriginalDiscoverData> data = new ArrayList<>();

        Discovery(String localIp, int disCode) {
            this.localIp = localIp;
            this.disCode = disCode;
        }
    }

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

    /** @param mac the local address the caller discovers from; it is left out of the results */
    public static long discoverStart(String mac, int disCode) {
        long handle = nextHandle.getAndIncrement();
        discoveries.put(handle, new Discovery(mac, disCode));
        return handle;
    }

    /** One pass over the ARP table that ArpReader reads: 1 when done, -1 for an unknown handle. */
    public static int discoverExecute(long intValue) {
        Discovery discovery = discoveries.get(intValue);
        if (discovery == null) {
            return -1;
        }
        ArrayList<DiscoverData> devices = new ArrayList<>();
        ArrayList<OriginalDiscoverData> data = new ArrayList<>();
        for (Map.Entry<String, String> entry : ArpReader.readArpTable().entrySet()) {
            if (entry.getKey().equals(discovery.localIp)) {
                continue;
            }
            devices.add(new DiscoverData(entry.getKey(), entry.getValue(), "", "", 0, discovery.disCode, 0));
            data.add(new OriginalDiscoverData(entry.getKey(), entry.getValue(), "", "", "", 0, 0, 0, new byte[0]));
        }
        synchronized (discovery) {
            discovery.devices.clear();
            discovery.devices.addAll(devices);
            discovery.data.clear();
            discovery.data.addAll(data);
        }
        return 1;
    }

    public static ArrayList<DiscoverData> discoverGetDevice(long longValue) {
        Discovery discovery = discoveries.get(longValue);
        if (discovery == null) {
            return new ArrayList<>();
        }
        synchronized (discovery) {
            return new ArrayList<>(discovery.devices);
        }
    }

    public static ArrayList<OriginalDiscoverData> discoverGetData(long longValue) {
        Discovery discovery = discoveries.get(longValue);
        if (discovery == null) {
            return new ArrayList<>();
        }
        synchronized (discovery) {
            return new ArrayList<>(discovery.data);
        }
    }

    public static int discoverStop(long intValue) {
        return discoveries.remove(intValue) != null ? 0 : -1;
    }
}

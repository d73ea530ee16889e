package channels;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Wi-Fi channels of each band, keyed by their centre frequency in MHz. */
public class ChannelTable {

    public static final Map<Integer, Integer> FREQ_CHANNELS_2G;
    public static final Map<Integer, Integer> FREQ_CHANNELS_5G;
    public static final Map<Integer, Integer> FREQ_CHANNELS_6G;

    static {
        Map<Integer, Integer> band2g = new LinkedHashMap<>();
        for (int channel = 1; channel <= 13; channel++) {
            band2g.put(2407 + channel * 5, channel);
        }
        band2g.put(2484, 14);
        FREQ_CHANNELS_2G = Collections.unmodifiableMap(band2g);

        Map<Integer, Integer> band5g = new LinkedHashMap<>();
        for (int channel = 36; channel <= 64; channel += 4) {
            band5g.put(5000 + channel * 5, channel);
        }
        for (int channel = 100; channel <= 144; channel += 4) {
            band5g.put(5000 + channel * 5, channel);
        }
        for (int channel = 149; channel <= 177; channel += 4) {
            band5g.put(5000 + channel * 5, channel);
        }
        FREQ_CHANNELS_5G = Collections.unmodifiableMap(band5g);

        Map<Integer, Integer> band6g = new LinkedHashMap<>();
        band6g.put(5935, 2);
        for (int channel = 1; channel <= 233; channel += 4) {
            band6g.put(5950 + channel * 5, channel);
        }
        FREQ_CHANNELS_6G = Collections.unmodifiableMap(band6g);
    }
}

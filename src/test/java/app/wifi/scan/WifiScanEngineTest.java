package app.wifi.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceData;
import com.jaltatia.base.entity.wireless.wirelessdata.interference.InterferenceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The LAN engine's ARP reading and interference analysis, on test data and Wi-Fi state fed through Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanEngineTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    /** Parses a proc-format ARP file: incomplete entries are skipped and a MAC shared by two IPs counts as spoofing. */
    @Test
    public void arpTableParseAndSpoofing() throws Exception {
        File arp = File.createTempFile("arp", ".txt");
        Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.2        0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0\n"
                + "127.0.0.3        0x1         0x2         aa:bb:cc:dd:ee:01     *        wlan0\n"
                + "127.0.0.4        0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "127.0.0.5        0x1         0x2         aa:bb:cc:dd:ee:05     *        wlan0\n").getBytes(StandardCharsets.UTF_8));
        ArpReader.setArpFile(arp.getPath());
        try {
            Map<String, String> table = ArpReader.readArpTable();
            assertEquals(3, table.size());
            assertEquals("aa:bb:cc:dd:ee:05", table.get("127.0.0.5"));
            assertFalse(table.containsKey("127.0.0.4"));
            Map<String, String> spoofed = ArpReader.findSpoofedEntries(Arrays.asList("127.0.0.2", "127.0.0.3", "127.0.0.5"));
            assertEquals(1, spoofed.size());
            assertEquals("aa:bb:cc:dd:ee:01", spoofed.values().iterator().next());
        } finally {
            ArpReader.setArpFile(null);
            arp.delete();
        }
    }

    /** Splits scan results into same- and adjacent-channel neighbours of the connected AP and scores the 2.4 GHz channels. */
    @Test
    public void interferenceFromScanResults() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:01");
        shadowOf(info).setFrequency(2437);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(
                scan("aa:bb:cc:dd:ee:01", 2437, -40),
                scan("aa:bb:cc:dd:ee:02", 2437, -45),
                scan("aa:bb:cc:dd:ee:03", 2412, -85),
                scan("aa:bb:cc:dd:ee:04", 5180, -60),
                scan("aa:bb:cc:dd:ee:05", 2462, 10)));
        InterferenceData[] result = new InterferenceData[1];
        InterferenceAnalyzer analyzer = new InterferenceAnalyzer(context);
        analyzer.setListener(new InterferenceAnalyzer.InterferenceListener() {
            @Override
            public void onInterferenceData(InterferenceData data) {
                result[0] = data;
            }

            @Override
            public void onInterferenceInfos(List<InterferenceInfo> dataList) {
            }

            @Override
            public void onWifiUnavailable() {
            }
        });
        analyzer.start();
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        InterferenceData data = result[0];
        assertNotNull(data);
        assertEquals("aa:bb:cc:dd:ee:01", data.getSelfScanResult().BSSID);
        assertEquals(1, data.getIdenticalFrequencyCount().intValue());
        assertEquals(1, data.getAdjacentFrequencyCount().intValue());
        Map<Integer, Integer> dirty = data.getChannelDirtyLevel();
        assertEquals(Integer.valueOf(246), dirty.get(6));
        assertEquals(Integer.valueOf(191), dirty.get(1));
        assertEquals(Integer.valueOf(0), dirty.get(11));
    }

    private static ScanResult scan(String bssid, int frequency, int level) {
        ScanResult sr = new ScanResult();
        sr.BSSID = bssid;
        sr.SSID = "lab";
        sr.frequency = frequency;
        sr.centerFreq0 = frequency;
        sr.level = level;
        sr.channelWidth = ScanResult.CHANNEL_WIDTH_20MHZ;
        sr.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return sr;
    }
}

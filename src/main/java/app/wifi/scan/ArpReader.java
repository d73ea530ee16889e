/*
 * Builds an IP-to-MAC map from the device's neighbor table and reports IPs that share a MAC with
 * another entry. findSpoofedEntries reads a fresh table through readArpTable on each call and then
 * compares MAC values. The static arpFile is shared by all callers and switches the source for
 * every later read.
 */
package app.wifi.scan;

import android.os.Build;

import com.jaltatia.base.util.WifiUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

//通过读取/proc/net/arp中的内容，来发现arp欺骗
public class ArpReader {

    /** The proc-format ARP file; once set it is read on every Android version instead of "ip neigh show". */
    private static String arpFile = null;

    public static void setArpFile(String path) {
        arpFile = path;
    }

    // IP -> MAC
    public static HashMap<String, String> readArpTable() {

        HashMap<String, String> arpTable = new HashMap<>();
        Process process = null;
        InputStream in = null;
        try {
            // The command is used only when no file is set and the platform is Android 10 or
            // newer; otherwise the file is read, with /proc/net/arp as the default.
            boolean neigh = arpFile == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            process = neigh ? Runtime.getRuntime().exec("ip neigh show") : null;
            in = neigh ? process.getInputStream()
                    : new FileInputStream(arpFile != null ? arpFile : "/proc/net/arp");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // Skips the proc header, which contains "IP", and entries with an all-zero MAC.
                if (line.contains("00:00:00:00:00:00") || line.contains("IP")) {
                    continue;
                }
                String[] fields = line.split("\\s+");
                // In "ip neigh" output the MAC is the fifth field, after "lladdr", while the proc
                // format keeps it fourth. A repeated IP overwrites the earlier entry.
                if (neigh) {
                    if (fields.length > 4 && WifiUtil.isValidIp(fields[0])) {
                        arpTable.put(fields[0], fields[4]);
                    }
                } else {
                    if (fields.length >= 4 && WifiUtil.isValidIp(fields[0])) {
                        arpTable.put(fields[0], fields[3]);
                    }
                }
            }
            in.close();
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return arpTable;
    }


    // 某个MAC地址被不同的IP复制
    public static HashMap<String, String> findSpoofedEntries(List<String> ipList) {
        HashMap<String, String> spoofedEntries = new HashMap<>();
        HashMap<String, String> arpTable = readArpTable();
        if (ipList == null || arpTable.isEmpty())
            return spoofedEntries;
        Set<String> ipSet = new HashSet<>();
        // ipSet collects MAC values. The first entry with a given MAC is only recorded, and each
        // later entry with that MAC is reported if its IP is in ipList, so which IP counts as
        // first follows HashMap iteration order.
        for (Map.Entry<String, String> entry : arpTable.entrySet()) {
            if (ipSet.contains(entry.getValue())) {
                if (ipList.contains(entry.getKey())) {
                    spoofedEntries.put(entry.getKey(), entry.getValue());
                }
            } else {
                ipSet.add(entry.getValue());
            }
        }

        return spoofedEntries;

    }
}

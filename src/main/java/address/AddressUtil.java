package address;

import java.util.regex.Pattern;

/** Textual IP address checks used by the ping engine. */
public class AddressUtil {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6_CHARS = Pattern.compile("^[0-9a-fA-F:.]+(%[\\w.]+)?$");

    public static boolean isIpv4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    /** A literal IPv6 address: hex groups with at most one "::", optionally ending in dotted IPv4. */
    public static boolean isIpv6(String ip) {
        if (ip == null || !ip.contains(":") || !IPV6_CHARS.matcher(ip).matches()) return false;
        String addr = ip.split("%")[0];
        if (addr.indexOf("::") != addr.lastIndexOf("::")) return false;
        String[] groups = addr.split(":", -1);
        int count = 0;
        for (int i = 0; i < groups.length; i++) {
            String g = groups[i];
            if (g.isEmpty()) continue;
            if (i == groups.length - 1 && g.contains(".")) {
                if (!isIpv4(g)) return false;
                count += 2;
            } else if (g.length() > 4 || g.contains(".")) {
                return false;
            } else {
                count++;
            }
        }
        return addr.contains("::") ? count < 8 : count == 8;
    }
}

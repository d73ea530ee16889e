/*
 * Runs ICMP probes by launching the system ping program once per probe and parsing its text output
 * into a PingResult. ping builds the command from a PingSetting and reads the process output until
 * a deadline. It then fills the result through parseTarget, parseSuccess, parseRespondHost and
 * parseRtt. startPing repeats ping on a per-listener Timer, reports each result and, once count
 * results exist, the whole set; stopPing ends a series early. The tasks map holds at most one
 * running series per listener, and it is changed only under the PingUtil class lock.
 */
package app.tools;

import com.jaltatia.base.entity.ping.PingResult;
import com.jaltatia.base.entity.ping.PingSetting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import address.AddressUtil;

public class PingUtil {
    /**
     * Keyed by listener. Presence means a series is running, and the entry's Timer and results
     * list belong to that series.
     */
    private static HashMap<PingListener, PingTask> tasks = new HashMap<>();
    /**
     * The ping programs run for IPv4 and IPv6 probes; a host without /system/bin (a test, a desktop
     * run) points them at its own.
     */
    private static String pingCommand = "/system/bin/ping";
    private static String ping6Command = "/system/bin/ping6";

    /**
     * Both programs change together and affect every command built afterward, including the
     * commands of series already running.
     */
    public static void setPingCommand(String ping, String ping6) {
        pingCommand = ping;
        ping6Command = ping6;
    }

    /**
     * Package-visible and raw-typed, so callers cast the values back to PingTask.
     */
    static HashMap getTasks() {
        return tasks;
    }

    /**
     * Each command sends exactly one probe. Example: host example.com, timeout t, payload 2000,
     * ttl 64 gives "<ping> -c 1 -i t -w t -s 1464 -t 64 example.com". The -s value is capped at
     * 1464, and a null timeout gives "-i 1 -w 1".
     */
    public static String buildPingCommand(String host, PingSetting setting) {
        String url = host;
        String requestCmd = pingCommand + " -c 1";
        // The IPv6 program is chosen from the setting's raw url, not from the host argument, and
        // only when getIpv6 is also non-null.
        if (AddressUtil.isIpv6(setting.getUrl()) && setting.getIpv6() != null) {
            requestCmd = ping6Command + " -c 1";
        }
        if (setting.getTimeout() != null) {
            requestCmd = requestCmd + " -i "
                    + setting.getTimeout() + " -w "
                    + setting.getTimeout();
        } else {
            requestCmd = requestCmd + " -i 1 -w 1";
        }
        if (setting.getPayloadSize() != null && setting.getPayloadSize() > 0) {
            requestCmd = requestCmd + " -s " + (setting.getPayloadSize() > 1464 ? 1464 : setting.getPayloadSize());
        }
        if (setting.getTtl() != null) {
            requestCmd = requestCmd + " -t " + setting.getTtl();
        }
        requestCmd = requestCmd + " " + url;
        return requestCmd;
    }

    /**
     * Returns null when the string does not parse as a URI or has no host part.
     */
    private static String extractHost(String url) {
        String host = null;
        try {
            URI uri = URI.create(url);
            host = uri.getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    public static PingResult ping(PingSetting setting) {
        // URL-style input is reduced to its host here. Any other input is passed through
        // unchanged, so the name most holds the bare target.
        String most = normalizeUrl(setting.getUrl());

        // Seconds become a millisecond budget: 1.5 becomes 1500, and null becomes 1000. The budget
        // limits how long execPing reads output.
        long timeout = setting.getTimeout() != null ? Math.round(setting.getTimeout() * 1000) : 1000;

        String requestCmd = buildPingCommand(most, setting);
        // A rejected host, including null from a failed URL parse, is never run. It yields a
        // failed result.
        String pingResult = isValidHost(most)
                ? execPing(requestCmd, System.currentTimeMillis() + timeout)
                : null;

        // The defaults are a failed result with rtt -1; every path starts from these.
        PingResult result = new PingResult(most, "", "", "", false, -1f, "");
        // Output that contains both "Empty" and "NULL" is treated as no answer. Empty output still
        // goes through parsing, which reports it as failed.
        if (pingResult == null || (pingResult.contains("Empty") && pingResult.contains("NULL"))){
            result.setSuccess(false);
        } else {
            result.setUrl(most);
            parseResult(result, pingResult);
        }
        return result;
    }


    /**
     * Runtime.exec splits the command on whitespace. For that reason, a host with spaces or
     * control characters, or one starting with '-', would become extra ping arguments or options,
     * and such hosts are refused.
     */
    private static boolean isValidHost(String host) {
        if (host == null || host.isEmpty() || host.startsWith("-")) {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            if (Character.isWhitespace(host.charAt(i)) || Character.isISOControl(host.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String normalizeUrl(String url) {
        if (url == null) return "";
        // Lower-casing is used only to test for the http prefix. The host itself is taken from the
        // trimmed original, and non-URL input is returned untrimmed.
        String u = url.trim().toLowerCase();
        if (u.startsWith("http")) {
            return extractHost(url.trim());
        }
        return url;
    }

    public static String parseRespondHost(String result) {
        if (result.contains("data.") && result.contains("icmp_seq=")) {
            int fromIndex = result.indexOf("data.");
            String output = result.substring(fromIndex, result.indexOf("icmp_seq="));
            Pattern pattern = Pattern.compile("rom\\s(.*):");
            Matcher matcher = pattern.matcher(output);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return "";
    }

    public static Float parseRtt(String result, String field) {
        if (!result.contains("rtt")) return -1f;
        int fromIndex = result.indexOf("rtt");
        String output = result.substring(fromIndex);
        // The ^ and $ anchors apply to the whole tail from "rtt" on. This matches because execPing
        // stops reading right after the summary line, so only its newline follows.
        Pattern pattern = Pattern.compile("^rtt\\smin/avg/max/mdev\\s=\\s(\\d+(?:\\.\\d+)?)/(\\d+(?:\\.\\d+)?)/(\\d+(?:\\.\\d+)?)/(\\d+(?:\\.\\d+)?)\\sms$");
        Matcher matcher = pattern.matcher(output);
        if (matcher.find()) {
            // Example: "rtt min/avg/max/mdev = 10.1/12.5/15.0/1.2 ms" with "avg" gives 12.5. An
            // unknown field name falls through to -1.
            switch (field) {
                case "min":
                    return Float.parseFloat(matcher.group(1).trim());
                case "avg":
                    return Float.parseFloat(matcher.group(2).trim());
                case "max":
                    return Float.parseFloat(matcher.group(3).trim());
                case "mdev":
                    return Float.parseFloat(matcher.group(4).trim());
            }
        }
        return -1f;
    }

    private static Boolean parseSuccess(String result) {
        if (!result.contains("---") || !result.contains("packet loss")) return false;
        int fromIndex = result.indexOf("---");
        String output = result.substring(fromIndex, result.indexOf("packet loss"));
        // For "1 packets transmitted, 1 received, 0% packet loss", group 2 is 1, so the probe
        // counts as a success. Output whose received count is not directly followed by the loss
        // percentage does not match and is reported as failed.
        Pattern pattern = Pattern.compile("([0-9]*)\\spackets\\stransmitted,\\s([0-9]*)\\sreceived,\\s([0-9]*)%\\s");
        Matcher matcher = pattern.matcher(output);
        if (matcher.find()) {
            return Integer.valueOf(matcher.group(2)) > 0;
        }
        return false;
    }

    // Reads the command output until the rtt summary line arrives or the deadline passes.
    private static String execPing(String requestCmd, long requestDeadline) {
        String result = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(requestCmd);
            InputStream inputStream = process.getInputStream();
            BufferedReader re = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            String str = "";
            // ready() is polled without blocking, so the loop ends at the deadline even when ping
            // prints nothing. The loop spins while it waits.
            while (System.currentTimeMillis() <= requestDeadline) {
                if (re.ready()) {
                    str = re.readLine();
                    stringBuilder.append(str).append("\n");
                    // Stops at the statistics summary. Without this break, reading would go on
                    // until the deadline even after ping has finished.
                    if (str != null && str.contains("rtt") && str.contains("min/avg/max/mdev")) {
                        break;
                    }
                }
            }
            re.close();
            inputStream.close();
            // Whatever was read before the deadline is returned, possibly "". null comes only from
            // an IOException.
            result = stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // Destroying the process in finally ends a ping still running after the deadline
                // or after an error.
                process.destroy();
            }
        }
        return result;
    }

    /**
     * The target must be parsed first. Only the average round-trip time is kept.
     */
    public static void parseResult(PingResult result, String originResult) {
        parseTarget(result, originResult);
        result.setSuccess(parseSuccess(originResult));
        result.setRespondHost(parseRespondHost(originResult));
        result.setRtt(parseRtt(originResult, "avg"));
    }

    public static void parseTarget(PingResult result, String originResult) {
        if (!originResult.contains("PING") || !originResult.contains("data.")) {
            result.setTargetHostName("");
            result.setTargetHost("");
            return;
        }
        String output = originResult.substring(originResult.indexOf(
                "PING"), originResult.indexOf("data."));
        // Only a dotted IPv4 address in parentheses matches. For other headers, such as IPv6, the
        // target fields are set to "".
        Pattern pattern = Pattern.compile("PING\\s(.*)\\s\\(([0-9]*)\\.([0-9]*)\\.([0-9]*)\\.([0-9]*)\\)");
        Matcher matcher = pattern.matcher(output);
        if (matcher.find()) {
            result.setTargetHostName(matcher.group(1));
            result.setTargetHost(matcher.group(2) + "." + matcher.group(3) + "." + matcher.group(4) + "." + matcher.group(5));
        } else {
            result.setTargetHostName("");
            result.setTargetHost("");
        }
    }

    public static synchronized void startPing(PingSetting setting, PingListener listener) {
        // A null setting, listener or count is ignored without any callback.
        if (setting == null || listener == null || setting.getCount() == null) {
            return;
        }

        // A listener that already has a running series is ignored, so calling startPing twice does
        // not start a second timer.
        if (tasks.containsKey(listener)) {
            return;
        }

        // The period is given in seconds: 0.5 becomes 500 ms, and null becomes 1000 ms. The first
        // probe runs at once with delay 0.
        int period = setting.getPeriod() == null ? 1000 : (int) Math.round(setting.getPeriod() * 1000);

        PingTask task = new PingTask(setting, new Timer(), new ArrayList<PingResult>());
        tasks.put(listener, task);
        task.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PingTask currentTask = (PingTask) getTasks().get(listener);
                if (currentTask == null) {
                    return;
                }

                // The probe runs outside the class lock, so a slow ping does not block stopPing or
                // other series.
                PingResult result = ping(currentTask.setting);
                synchronized (PingUtil.class) {
                    // The task is looked up again under the lock. If stopPing removed it while the
                    // probe ran, the result is dropped and no callback fires.
                    PingTask task = (PingTask) getTasks().get(listener);
                    if (task == null) {
                        return;
                    }
                    result.setId(setting.getId());
                    // Both callbacks run on this series' Timer thread while holding the PingUtil
                    // class lock.
                    listener.onPingResult(result);
                    task.results.add(result);
                    // With count 3, the third result removes the task, cancels the timer and
                    // delivers all three. A count of 0 or less ends after the first result.
                    if (task.results.size() >= setting.getCount()) {
                        getTasks().remove(listener);
                        task.timer.cancel();
                        listener.onPingFinished(task.results.toArray(new PingResult[task.results.size()]));
                    }
                }
            }
        }, 0, period);
    }

    /**
     * Cancels the timer and forgets the series. onPingFinished is never called for a stopped
     * series, and an unknown listener is a no-op.
     */
    public static void stopPing(PingListener listener) {
        synchronized (PingUtil.class) {
            if (tasks.containsKey(listener)) {
                PingTask task = tasks.get(listener);
                task.timer.cancel();
                tasks.remove(listener);
            }
        }
    }

    /**
     * Callbacks arrive on a Timer thread, not the caller's thread.
     */
    public interface PingListener {
        void onPingResult(PingResult result);

        void onPingFinished(PingResult[] results);
    }

    /**
     * Per-series state: the setting used for every probe, the timer that repeats it, and the
     * results gathered so far.
     */
    private static class PingTask {
        public PingSetting setting;
        public Timer timer;
        public List<PingResult> results;

        public PingTask(PingSetting setting, Timer timer, List<PingResult> results) {
            this.setting = setting;
            this.timer = timer;
            this.results = results;
        }
    }
}

/*
 * Holds the request settings a client needs, such as host, token, locale, device and terminal
 * details. Getters and setters store and return values as given, without checks or copies. A
 * static HttpLoggingInterceptor set by configureLogging is shared by all instances and threads.
 * AccountSession reads the API key, cloud URL and expiring cache from it.
 */
package app.session;

import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.EmptyInterceptor;
import cloud.Settings;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiConfig {

    /**
     * Starts null and is returned as is, so callers of getExtraParams must handle null.
     */
    private Map<String, List<Pair<String, String>>> extraParams;

    private Map<String, Object> attributes = new HashMap<>();

    /**
     * Created empty with the object and returned as the live map, so entries added through
     * getExpiringCache are seen by every holder of it.
     */
    private Map<String, Pair<String, Long>> expiringCache = new HashMap<>();

    /**
     * Every String field except platform starts null until its setter runs.
     */
    private String host;
    private String appVersion;
    private String userAgent;
    private String apiKey;
    private String packageName;
    private String terminalUuid;
    private String locale;
    private String deviceId;
    private String terminalName;
    private String countryCode;
    private String token;
    private List<String> excludedPaths;
    private String serverUrl;
    private String cloudUrl;
    /**
     * Defaults to "Android"; setPlatform can replace it, including with null.
     */
    private String platform = "Android";
    private String appType;
    private String terminalMeta;
    private String uvi;
    private String networkType;
    private HttpLoggingInterceptor.Logger logConfig;

    /**
     * okHttp的日志操作对象
     */
    private static volatile HttpLoggingInterceptor loggingInterceptor;

    /**
     * Returns null until configureLogging(true, ...) has run, and null again after
     * configureLogging(false, ...).
     */
    public static HttpLoggingInterceptor getLoggingInterceptor() {
        return loggingInterceptor;
    }

    public static EmptyInterceptor getProvider() {
        return null;
    }

    /**
     * 初始化日志拦截器
     *
     * @param logEnable 是否輸出日志
     * @param factory   日志适配，不开启日志输出，此日志适配可以为null，日志配置为null，则使用默认的日志处理方式
     */
    public static void configureLogging(boolean logEnable, HttpLoggingInterceptor.Logger factory, HttpLoggingInterceptor.Level level) {
        // Example: configureLogging(true, null, null) creates an interceptor with the default
        // logger and sets Level.NONE, while configureLogging(false, logger, Level.BODY) discards
        // any earlier interceptor and ignores the other arguments.
        if (logEnable) {
            if (factory == null) {
                loggingInterceptor = new HttpLoggingInterceptor();
            } else {
                loggingInterceptor = new HttpLoggingInterceptor(factory);
            }
            // A null level becomes NONE, so enabling logging without a level gives an interceptor
            // that logs nothing.
            if (level == null) {
                level = HttpLoggingInterceptor.Level.NONE;
            }
            loggingInterceptor.setLevel(level);
        } else {
            loggingInterceptor = null;
        }
    }


    /**
     * Api key.
     *
     * @param apiKey the api key
     */
    public void setApiKey(String apiKey) {
        // AccountSession also uses this value as the fallback app server URL for an account that
        // lacks one.
        this.apiKey = apiKey;
    }

    /**
     * Package name.
     *
     * @param packageName the package name
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Locale.
     *
     * @param locale the locale
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Device id.
     *
     * @param deviceId the device id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Terminal name.
     *
     * @param terminalName the terminal name
     */
    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    /**
     * Country Code.
     *
     * @param countryCode the country code
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getHost() {

        return this.host;
    }

    public String getToken() {
        return token;
    }

    public Settings getSettings() {

        return null;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public List<String> getExcludedPaths() {

        return excludedPaths;
    }

    /**
     * Returns the same map instance on every call; AccountSession passes it to the account's
     * putAppServerMap.
     */
    public Map<String, Pair<String, Long>> getExpiringCache() {
        return expiringCache;
    }

    public HttpLoggingInterceptor.Logger getLogConfig() {

        return logConfig;

    }

    public String getApiKey() {
        return apiKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTerminalUuid() {
        return terminalUuid;
    }

    public String getLocale() {
        return locale;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Map<String, List<Pair<String, String>>> getExtraParams() {
        return extraParams;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * AccountSession.getCloudUrl returns this value directly, so it stays null until setCloudUrl
     * runs.
     */
    public String getCloudUrl() {
        return cloudUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppType() {
        return appType;
    }

    public String getTerminalMeta() {
        return terminalMeta;
    }

    public String getUvi() {
        return uvi;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setTerminalUuid(String terminalUuid) {
        this.terminalUuid = terminalUuid;
    }

    public void setTerminalMeta(String terminalMeta) {
        this.terminalMeta = terminalMeta;
    }

    public void setUvi(String uvi) {
        this.uvi = uvi;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * Host.
     *
     * @param host the host
     */
    public void setHost(String host) {
        this.host = host;
    }


    /**
     * Token.
     *
     * @param token the token
     */
    public void setToken(String token) {
        // Only stored here; AccountSession sets the repository token from the account, not from
        // this field.
        this.token = token;
    }

    /**
     * App version.
     *
     * @param appVersion the app version
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * User agent.
     *
     * @param userAgent the user agent
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }


    /**
     * Excluded paths.
     *
     * @param excludedPaths the excluded paths
     */
    public void setExcludedPaths(List<String> excludedPaths) {
        // The list is kept by reference, so later changes the caller makes to it show through
        // getExcludedPaths.
        this.excludedPaths = excludedPaths;
    }
}

package cloudconfig;

import app.session.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The connection settings of one ApiConfig, as a RetrofitClient reads them.
 */
public class ConfigSource {

    private static final String DEFAULT_BASE_URL = "http://localhost/";

    private final ApiConfig mConfig;

    public ConfigSource(ApiConfig config) {
        mConfig = config;
    }

    /**
     * The first http(s) URL among the server URL, the API key and the cloud URL, ending in a slash. Calls that name
     * their own host ignore it, but Retrofit needs one.
     */
    public String getBaseUrl() {
        for (String url : new String[]{mConfig.getServerUrl(), mConfig.getApiKey(), mConfig.getCloudUrl()}) {
            HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
            if (httpUrl != null) {
                String baseUrl = httpUrl.toString();
                return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
            }
        }
        return DEFAULT_BASE_URL;
    }

    public List<Interceptor> getInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        if (ApiConfig.getProvider() != null) {
            interceptors.add(ApiConfig.getProvider());
        }
        if (ApiConfig.getLoggingInterceptor() != null) {
            interceptors.add(ApiConfig.getLoggingInterceptor());
        }
        return interceptors;
    }

    public String getUserAgent() {
        return mConfig.getUserAgent();
    }

    /**
     * Paths listed as excluded are sent without the session token.
     */
    public boolean isExcludedPath(String path) {
        return mConfig.getExcludedPaths() != null && mConfig.getExcludedPaths().contains(path);
    }
}

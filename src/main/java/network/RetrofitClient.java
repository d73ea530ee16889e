package network;

import android.text.TextUtils;

import cloud.CloudCallAdapterFactory;
import cloudconfig.ConfigSource;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp for one session, built from a ConfigSource: Gson bodies without HTML escaping, the cloud
 * call adapter, the configured interceptors and the user agent. Calls run on the thread that subscribes.
 */
public class RetrofitClient {

    private static final long TIMEOUT_SECONDS = 30;

    protected final ConfigSource mConfigSource;
    private final Retrofit mRetrofit;

    public RetrofitClient(ConfigSource configSource) {
        mConfigSource = configSource;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(onRequest(chain.request())));
        for (Interceptor interceptor : configSource.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(configSource.getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
                .addCallAdapterFactory(CloudCallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Every request passes here before it is sent.
     */
    protected Request onRequest(Request request) {
        String userAgent = mConfigSource.getUserAgent();
        return TextUtils.isEmpty(userAgent) ? request : request.newBuilder().header("User-Agent", userAgent).build();
    }
}

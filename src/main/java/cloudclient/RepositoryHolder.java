package cloudclient;

import android.text.TextUtils;

import cloudconfig.ConfigSource;

import network.RetrofitClient;

import okhttp3.Request;

/**
 * The RetrofitClient one AccountSession hands to its repositories. It holds the account token and adds it as the
 * token query parameter to every request whose path is not excluded.
 */
public class RepositoryHolder extends RetrofitClient {

    private volatile String mToken;

    public RepositoryHolder(ConfigSource configSource) {
        super(configSource);
    }

    /**
     * The cloud counts as available once the session has a token.
     */
    public boolean isCloudAvailable() {
        return !TextUtils.isEmpty(mToken);
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void updateToken(String token) {
        setToken(token);
    }

    @Override
    protected Request onRequest(Request request) {
        Request sessionRequest = super.onRequest(request);
        String token = mToken;
        if (TextUtils.isEmpty(token) || mConfigSource.isExcludedPath(sessionRequest.url().encodedPath())) {
            return sessionRequest;
        }
        return sessionRequest.newBuilder().url(sessionRequest.url().newBuilder().setQueryParameter("token", token).build()).build();
    }
}

/*
 * Wraps one signed-in account and its ApiConfig as a factory for repositories, using a
 * RepositoryHolder built from the config as the shared client. The constructor fills gaps in the
 * account from the config, and createInstance builds AccountRepository subclasses bound to this
 * session. The getters derive ids with fallbacks between account fields and the config. Sessions
 * compare equal by non-empty cloud user name.
 */
package app.session;

import androidx.annotation.NonNull;

import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.cloud.core.repository.Repository;
import com.jaltatia.cloud.core.repository.ViewModelProvider;
import com.jaltatia.cloud.repository.AccountRepository;

import cloudclient.RepositoryHolder;
import cloudconfig.ConfigSource;
import util.codec.StringChecks;

import retrofit2.Retrofit;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class AccountSession extends ViewModelProvider.AndroidViewModelFactory {
    private TCAccountBean account;
    private final ApiConfig config;
    private final RepositoryHolder repository;
    private final List<Object> listeners = new ArrayList<>();



    public AccountSession(TCAccountBean account, ApiConfig config) {
        super(new RepositoryHolder(new ConfigSource(config)));
        this.account = account;
        this.config = config;
        // Read back from the inherited retrofitClient field; the cast throws ClassCastException if
        // that field holds another type. The account must be non-null, since it is dereferenced
        // directly.
        this.repository = (RepositoryHolder) retrofitClient;
        repository.setToken(account.getToken());
        // An account with no app server URL gets the config's API key in its place, and
        // getAccountId and getUserId then return that key.
        if (this.account.getAppServerUrl() == null) {
            this.account.setAppServerUrl(config.getApiKey());
        }
        this.account.putAppServerMap(config.getExpiringCache());
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Repository> T createInstance(@NonNull Class<T> modelClass) {
        if (AccountRepository.class.isAssignableFrom(modelClass)) {
            try {
                // Needs a public constructor that takes an AccountSession; any reflection failure
                // is rethrown as a RuntimeException naming the class.
                return modelClass.getConstructor(AccountSession.class).newInstance(this);
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        return super.createInstance(modelClass);
    }

    public TCAccountBean getAccount() {
        return account;
    }

    public String getAccountId() {
        return account == null ? null : account.getAppServerUrl();
    }

    public String getUserId() {
        // Falls back to the config's API key when the account or its app server URL is null.
        return account == null || account.getAppServerUrl() == null ? config.getApiKey() : account.getAppServerUrl();
    }

    public String getAccountToken() {
        return account == null ? null : account.getAppServerUrlV2();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccountSession)) {
            return false;
        }
        if (this.account == null || ((AccountSession) obj).getAccount() == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // An empty cloud user name on either side also makes the sessions unequal; hashCode is
        // derived from the cloud user name to match.
        if (StringChecks.isEmpty(account.getCloudUserName()) || StringChecks.isEmpty(((AccountSession) obj).getAccount().getCloudUserName())) {
            return false;
        }
        return this.account.getCloudUserName().equals(((AccountSession) obj).getAccount().getCloudUserName());
    }

    @Override
    public int hashCode() {
        String name = account == null ? null : account.getCloudUserName();
        return name == null ? 0 : name.hashCode();
    }

    public String getDisplayId() {
        // Example: a V2 URL of "" falls back to getAccountId, so an empty or null token still
        // gives the app server URL, which may itself be null.
        String id = getAccountToken();
        if (id == null || id.isEmpty()) {
            id = getAccountId();
        }
        return id;
    }

    public RepositoryHolder getRepository() {
        return repository;
    }

    public ApiConfig getConfig() {
        return config;
    }

    public String getCloudUrl() {
        return config.getCloudUrl();
    }

    public Retrofit getRetrofit() {
        return repository.getRetrofit();
    }
}

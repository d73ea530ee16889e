/*
 * Uploads collected analytics data to a cloud endpoint, resolving the endpoint per account before
 * each upload. A call runs `uploadBasicData` → `uploadDataReal` → `checkServiceUrlPrepared`, which
 * uses the configured server URL, a per-account URL cached in shared preferences, or a fresh
 * lookup through `multiplexingAppServerUrl`. The request is then signed by `getAuthorization` and
 * sent through `WebServiceApi`. A static flag and subject are shared by every instance, so only
 * one URL lookup runs at a time and other callers wait for its signal. `init` must run before any
 * upload, because the configuration, context and environment it stores are read on every path.
 */
package com.jaltatia.libtpanalytics.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.webservice.AppServiceUrlBean;
import com.jaltatia.cloud.bean.webservice.params.AppServiceUrlParams;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.cloud.bean.webservice.result.AppServiceUrlListResult;
import com.jaltatia.cloud.define.CloudException;
import com.jaltatia.cloud.repository.AccountRepository;
import com.jaltatia.libtpanalytics.core.define.TAConfiguration;
import com.jaltatia.libtpanalytics.utils.TPASharedPreferences;
import com.jaltatia.libtpanalytics.utils.encrypt.HmacSHA1Utils;
import com.jaltatia.libtpanalytics.utils.encrypt.MD5Utils;

import app.session.AccountSession;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import webservice.WebServiceApi;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TPCloudManager extends AccountRepository {
    private final WebServiceApi mWebServiceApi;

    /**
     * HTML escaping is off, so characters such as '<', '>' and '=' stay literal in the JSON text
     * that is MD5-hashed for the signature.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Per-instance counter that supplies the Id field of each authorization header; it starts at 0
     * and advances by one per signature.
     */
    private final AtomicInteger mIdAtomicInteger = new AtomicInteger(0);

    /**
     * Volatile so a completed `init` is seen across threads; only the first `init` call takes
     * effect.
     */
    private volatile boolean mIsInit = false;
    private TAConfiguration mTAConfiguration;

    /**
     * Static, so `compareAndSet` lets exactly one caller across all instances act as the lookup
     * leader while the others wait.
     */
    private static final AtomicBoolean isGettingAppServerUrl = new AtomicBoolean(false);
    /**
     * A PublishSubject reaches only current subscribers: it carries TRUE when the lookup produced
     * a value or finished, and FALSE on error.
     */
    private static final Subject<Boolean> appServerUrlSubject = PublishSubject.create();

    private Context context;

    /**
     * The value "beta" selects the beta service id in `getServiceId`; any other value, including
     * null, selects the default id.
     */
    private String appEnvironment;

    public TPCloudManager(AccountSession accountSession) {
        super(accountSession);
        mWebServiceApi = accountSession.getRepository().create(WebServiceApi.class);
    }

    /**
     * Requests the URL for one service id: the configured basic id, or `getServiceId` when that id
     * is empty. It caches the first returned URL under the account id and emits it, or emits ""
     * when the result, the list, or the URL is missing.
     */
    private Observable<String> getAppServerUrlRequest(String accountId) {
        AppServiceUrlParams param = new AppServiceUrlParams();
        param.setServiceIds(Collections.singletonList(TextUtils.isEmpty(mTAConfiguration.getBasicServiceId()) ? getServiceId() : mTAConfiguration.getBasicServiceId()));
        param.setAccountId(accountId);
        return mWebServiceApi.getAppServiceUrl(mAccountContext.getCloudUrl(), param).flatMap(new Function<CloudResult<AppServiceUrlListResult>, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(CloudResult<AppServiceUrlListResult> result) {
                if (result != null && result.getResult() != null && result.getResult().getServiceList() != null && !result.getResult().getServiceList().isEmpty()) {
                    // Only the first entry of the service list is used.
                    AppServiceUrlBean appServiceUrlBean = result.getResult().getServiceList().get(0);
                    if (appServiceUrlBean != null && appServiceUrlBean.getServiceUrl() != null) {
                        String appServiceUrl = appServiceUrlBean.getServiceUrl();
                        //存入 appServiceUrl
                        TPASharedPreferences.getInstance(context).putCloudServiceUrl(accountId, appServiceUrl);
                        return Observable.just(appServiceUrl);
                    }
                }
                // An empty string is emitted instead of an error, so the leader path passes "" on
                // as the upload domain.
                return Observable.just("");
            }
        });
    }

    /**
     * Builds the header "Id=n,TimeStamp=s,AccessKey=k,Signature=h", where h is an HMAC-SHA1 with
     * the configured secret over base64(MD5(body)), s, n and the API path, joined by "\n". For
     * example, the third call (id 2) signs "<md5>\n<s>\n2\n/api/v2/data/app/uploadBasicData".
     */
    private String getAuthorization(DataCollectRequestParams params) {
        int andAdd = mIdAtomicInteger.getAndAdd(1);
        String id = andAdd + "";
        String bodyStr = GSON.toJson(params);
        String signature = "";
        String md5Base64 = "";
        String authContent;
        try {
            // If hashing fails, md5Base64 stays "" and the signed content begins with an empty
            // line.
            md5Base64 = MD5Utils.md5EncryptBase64(bodyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signed path is this constant, whatever domain the request is actually sent to.
        final String API_PATH = "/api/v2/data/app/uploadBasicData";
        String pathAfterHost = API_PATH;
        String md5Str = md5Base64;
        // Whole Unix seconds; integer division drops the milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        authContent = md5Str + "\n" + timestamp + "\n" + id + "\n" + pathAfterHost;
        try {
            // If the HMAC throws, the header is still produced, with an empty Signature.
            signature = HmacSHA1Utils.HmacSHA1Encrypt(authContent, mTAConfiguration.getSecret());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Id=" + id + "," + "TimeStamp=" + timestamp + "," + "AccessKey=" + mTAConfiguration.getAccessKey() + "," + "Signature=" + signature;
    }

    private Observable<CloudResult> uploadDataReal(String accountId, DataCollectRequestParams requestParams) {
        return checkServiceUrlPrepared(accountId).flatMap(new Function<String, ObservableSource<? extends CloudResult>>() {
            @Override
            public ObservableSource<? extends CloudResult> apply(String domain) {
                // The account id is written into the body before signing because the body is part
                // of the hash; changing it afterwards would make the signature cover different
                // content. A null id becomes "".
                requestParams.setAccountId(accountId == null ? "" : accountId);
                String authorization = getAuthorization(requestParams);
                return mWebServiceApi.uploadBasicData(domain, authorization, requestParams);
            }
        });
    }

    private String getServiceId() {
        return "beta".equals(appEnvironment) ? "nbu.data-report-tp.beta" : "nbu.data-report-tp";
    }

    /**
     * A null or empty account uses the configured cloud server URL, and a cached account URL is
     * returned directly. Otherwise the lookup is deferred, so the leader check happens at
     * subscription time rather than when this method is called.
     */
    public Observable<String> checkServiceUrlPrepared(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return Observable.just(mTAConfiguration.getCloudServerUrl());
        } else {
            String accountCloudServiceUrl = TPASharedPreferences.getInstance(context).getCloudServiceUrl(accountId);
            if (accountCloudServiceUrl == null || accountCloudServiceUrl.isEmpty()) {
                return Observable.defer(new Callable<ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> call() {
                        return multiplexingAppServerUrl(accountId);
                    }
                });
            } else {
                return Observable.just(accountCloudServiceUrl);
            }
        }
    }

    /**
     * The first caller to flip the flag performs the request (the else branch). Concurrent callers
     * wait for the subject's signal and then read the URL the leader cached.
     */
    private Observable<String> multiplexingAppServerUrl(String accountId) {
        if (!isGettingAppServerUrl.compareAndSet(false, true)) {
            // The deferred source emits TRUE immediately when the flag is already cleared at
            // subscription, so a waiter does not hang on a subject that signalled earlier.
            // `take(1)` keeps whichever signal comes first.
            return appServerUrlSubject.mergeWith(Observable.defer(new Callable<ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> call() {
                    // The lookup may have finished before this waiter subscribed.
                    return isGettingAppServerUrl.get() ? Observable.<Boolean>empty() : Observable.just(Boolean.TRUE);
                }
            })).take(1L).filter(new Predicate<Boolean>() {
                // A FALSE signal is dropped here, so on a leader error the waiter completes with
                // no value and no error.
                @Override
                public boolean test(Boolean aBoolean) {
                    return aBoolean;
                }
            }).take(1).flatMap(new Function<Boolean, ObservableSource<? extends String>>() {
                @Override
                public ObservableSource<? extends String> apply(Boolean aBoolean) {
                    // After TRUE, the waiter reads the cache; if the leader stored nothing usable
                    // (for example it emitted ""), the waiter fails with an error.
                    if (aBoolean) {
                        String cloudServiceUrl = TPASharedPreferences.getInstance(context).getCloudServiceUrl(accountId);
                        if (cloudServiceUrl != null && !cloudServiceUrl.isEmpty()) {
                            return Observable.just(cloudServiceUrl);
                        }
                    }
                    return Observable.error(new Exception("get IAC service url failed"));
                }
            });
        } else {
            return getAppServerUrlRequest(accountId)
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String s) {
                            // Runs after the cache write inside `getAppServerUrlRequest`'s
                            // flatMap, so waiters woken by TRUE find the URL already stored.
                            appServerUrlSubject.onNext(Boolean.TRUE);
                            return s;
                        }
                    })
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Sent before `doFinally`, so waiters already subscribed take FALSE as
                            // their first signal.
                            appServerUrlSubject.onNext(Boolean.FALSE);
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            // The flag clears before the signal is sent.
                            isGettingAppServerUrl.set(false);
                            // A second TRUE after the reset reaches a waiter that subscribed after
                            // the first TRUE but while the flag was still set, which its deferred
                            // check would otherwise leave empty.
                            appServerUrlSubject.onNext(Boolean.TRUE);
                        }
                    });
        }
    }

    /**
     * Later calls are ignored, even with a different configuration or context.
     */
    public void init(TAConfiguration TAConfiguration, Context context, String appEnvironment) {
        if (mIsInit) {
            return;
        }
        mTAConfiguration = TAConfiguration;
        mIsInit = true;
        this.context = context;
        this.appEnvironment = appEnvironment;
    }

    /**
     * When the upload fails with cloud error code -20212, the account's cached URL is blanked and
     * the upload runs once more, re-resolving the URL. Any other error, or a failure of that
     * retry, reaches the subscriber.
     */
    public Observable<CloudResult> uploadBasicData(DataCollectRequestParams requestParams, String accountId) {
        return uploadDataReal(accountId, requestParams).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends CloudResult>>() {
            @Override
            public ObservableSource<? extends CloudResult> apply(Throwable throwable) {
                if (throwable instanceof CloudException) {
                    if (((CloudException) throwable).getErrCode() == -20212) {
                        // Storing "" makes `checkServiceUrlPrepared` treat the account as
                        // uncached, which forces a new lookup.
                        TPASharedPreferences.getInstance(context).putCloudServiceUrl(accountId, "");
                        return uploadDataReal(accountId, requestParams);
                    }
                }
                return Observable.error(throwable);
            }
        });
    }
}

/*
 * Base for account-bound repositories that recover from an expired token by logging in again with
 * the stored username and password. The condition from getCloudEventListener answers each failure.
 * For a token error with stored credentials, it subscribes to a process-wide subject, starts
 * refreshToken on subscription, and emits the first outcome. For anything else it answers false at
 * once. refreshToken allows only one login at a time across all instances, stores the new token in
 * the repository and the account, and publishes true or false to every waiting caller.
 */
package com.jaltatia.cloud.repository;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.session.AccountSession;

import service.AccountCloudService;

import cloud.CloudCallAdapterFactory;

import com.jaltatia.cloud.bean.account.params.LoginV2Params;
import com.jaltatia.cloud.bean.account.result.LoginV2Result;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.cloud.core.repository.Repository;
import com.jaltatia.cloud.define.CloudException;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AccountRepository extends Repository {
    /**
     * Static, so one guard is shared by every subclass and every session.
     */
    private static final AtomicBoolean mTokenRefreshing = new AtomicBoolean(false);
    /**
     * A PublishSubject replays nothing, so only callers already subscribed when a refresh ends
     * receive its result.
     */
    private static final Subject<Boolean> mRefreshTokenSubject = PublishSubject.create();

    protected AccountSession mAccountContext;

    public AccountRepository(AccountSession accountContext) {
        super(accountContext.getRepository());
        mAccountContext = accountContext;
    }

    @NonNull
    private LoginV2Params getLoginParams() {
        LoginV2Params params = new LoginV2Params();
        params.setCloudUserName(mAccountContext.getAccount().getCloudUserName());

        params.setCloudPassword(mAccountContext.getAccount().getPassword());
        params.setPlatform(mAccountContext.getConfig().getPlatform());
        params.setAppType(mAccountContext.getConfig().getAppType());
        params.setAppVersion(mAccountContext.getConfig().getAppVersion());
        params.setTerminalUUID(mAccountContext.getConfig().getTerminalUuid());
        params.setTerminalName(mAccountContext.getConfig().getTerminalName());
        params.setTerminalMeta(mAccountContext.getConfig().getTerminalMeta());
        return params;
    }


    private void refreshToken() {
        // compareAndSet lets exactly one caller start a login. Later callers return and wait for
        // the result that the running login publishes.
        if (!mTokenRefreshing.compareAndSet(false, true)) {
            //already refreshing
            return;
        }

        // Runs on the io scheduler. Errors end in the empty handler after doOnError has already
        // published false.
        mAccountContext.getRepository().create(AccountCloudService.class)
                .loginV2(mAccountContext.getUserId(), getLoginParams())
                .doOnNext(response -> {
                    // The flag is cleared before true is published, so a retried request that
                    // fails again can start a fresh refresh.
                    mAccountContext.getRepository().updateToken(response.getResult().getToken());
                    mAccountContext.getAccount().setToken(response.getResult().getToken());
                    mTokenRefreshing.set(false);
                    mRefreshTokenSubject.onNext(true);
                })
                .doOnError(throwable -> {
                    mTokenRefreshing.set(false);
                    mRefreshTokenSubject.onNext(false);
                })
                .doFinally(() -> mTokenRefreshing.set(false))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {}, throwable -> {});
    }

    public String getAccountAppServerUrl() {
        return mAccountContext.getAccountId();
    }

    /**
     * 令牌过期时先刷新令牌，刷新成功后重试
     */
    protected CloudCallAdapterFactory.RetryCondition getCloudEventListener() {
        return new CloudCallAdapterFactory.RetryCondition() {

            // The Disposable is ignored; subscription only serves as the trigger to start the
            // refresh.
            private void onTokenExpired(Disposable event) {
                refreshToken();
            }

            @Override
            public Observable<Boolean> shouldRetry(Throwable throwable) {
                if (isTokenExpired(throwable)) {
                    TCAccountBean accountBean = mAccountContext.getAccount();
                    // Without both stored credentials no login can be built, so the failure is not
                    // retried.
                    if (!TextUtils.isEmpty(accountBean.getCloudUserName()) && !TextUtils.isEmpty(accountBean.getPassword())) {
                        // Subscribing before the refresh starts means the result cannot be missed.
                        // take(1) then ends with the first outcome: true to retry, false to give
                        // up.
                        return mRefreshTokenSubject.take(1L)//refresh completed
                                .doOnSubscribe(event -> onTokenExpired(event));
                    }
                }
                return Observable.just(false);
            }
        };
    }

    public boolean isCloudAvailable() {
        return mAccountContext.getRepository().isCloudAvailable();
    }

    /**
     * token错误
     */
    protected boolean isTokenExpired(Throwable throwable) {
        // Subclasses may widen this; the default accepts only a CloudException with code -20651.
        return throwable instanceof CloudException && ((CloudException) throwable).getErrCode() == -20651;
    }

}

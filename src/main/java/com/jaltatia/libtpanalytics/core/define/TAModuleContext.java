/*
 * Plain mutable holder that groups the module's shared dependencies for other code to read through
 * getters: the application, the account session, the RSA and AES encrypters and the configuration.
 * Nothing is assigned at construction, so each getter returns null until its matching setter has
 * been called. The setters store exactly what they are given, with no null checks or
 * synchronization, so callers must set every dependency they later read before any reader runs.
 * Calling a setter a second time replaces the earlier reference.
 */
package com.jaltatia.libtpanalytics.core.define;

import android.app.Application;

import com.jaltatia.libtpanalytics.utils.encrypt.RsaEncrypter;
import com.jaltatia.libtpanalytics.utils.encrypt.TPAAesEncrypter;

import app.session.AccountSession;

/**
 * TA context
 */
public class TAModuleContext {
    // app context
    private Application appContext;
    // account context
    private AccountSession accountContext;
    // rsa interface
    private RsaEncrypter mRsaEncrypter;
    // aes interface
    private TPAAesEncrypter mAesEncrypter;

    // ta 配置信息对象
    private TAConfiguration mTAConfiguration;

    public AccountSession getAccountContext() {
        return accountContext;
    }

    public TPAAesEncrypter getAesEncrypter() {
        return mAesEncrypter;
    }

    public Application getAppContext() {
        return appContext;
    }

    public RsaEncrypter getRsaEncrypter() {
        return mRsaEncrypter;
    }

    public TAConfiguration getTaConfiguration() {
        return mTAConfiguration;
    }

    public void setAccountContext(AccountSession accountContext) {
        this.accountContext = accountContext;
    }

    public void setAesEncrypter(TPAAesEncrypter aesEncrypter) {
        this.mAesEncrypter = aesEncrypter;
    }

    public void setAppContext(Application applicationContext) {
        this.appContext = applicationContext;
    }

    public void setRsaEncrypter(RsaEncrypter rsaEncrypter) {
        this.mRsaEncrypter = rsaEncrypter;
    }

    public void setTaConfiguration(TAConfiguration taConfiguration) {
        this.mTAConfiguration = taConfiguration;
    }
}

/*
 * Settings object for the analytics library, built through the nested Builder and then read
 * through getters. The private constructor leaves Builder as the only way to obtain an instance.
 * Each Builder setter writes straight into one instance created in the Builder constructor and
 * returns the Builder for chaining. The public setters on the context itself stay callable after
 * build, so the object remains mutable, and nothing validates or synchronizes the fields.
 */
package com.jaltatia.libtpanalytics.core.define;

import android.app.Application;

import app.session.AccountSession;

/**
 * TA context
 */
public class TPAContext {
    /**
     * String, object and boolean fields without initializers start as null or false until a setter
     * assigns them.
     */
    private Application application;
    private AccountSession mTCAccountContext;
    private String appEnvironment;
    private boolean openLog;
    private String url;
    private String accessKey;
    private String secret;
    private String basicServiceId;
    /**
     * Defaults to 60 when setPushTimerInterval is never called; any int, including zero or
     * negatives, is stored unchanged.
     */
    private int pushTimerInterval = 60;
    /**
     * Screen change events are counted by default; only an explicit false from the builder turns
     * them off.
     */
    private boolean screenChangeEventAnalyticsEnable = true;
    /**
     * Off unless the builder sets it to true.
     */
    private boolean needUseThresholdCommitMethod = false;

    public String getAccessKey() {
        return accessKey;
    }

    public String getAppEnvironment() {
        return appEnvironment;
    }

    public Application getApplication() {
        return application;
    }

    public String getBasicServiceId() {
        return basicServiceId;
    }

    public int getPushTimerInterval() {
        return pushTimerInterval;
    }

    public String getSecret() {
        return secret;
    }

    public AccountSession getTCAccountContext() {
        return mTCAccountContext;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedUseThresholdCommitMethod() {
        return needUseThresholdCommitMethod;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public boolean isScreenChangeEventAnalyticsEnable() {
        return screenChangeEventAnalyticsEnable;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * Stores any string; the values declared in AppEnvironment are not enforced here.
     */
    public void setAppEnvironment(String appEnvironment) {
        this.appEnvironment = appEnvironment;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setBasicServiceId(String basicServiceId) {
        this.basicServiceId = basicServiceId;
    }

    public void setNeedUseThresholdCommitMethod(boolean needUseThresholdCommitMethod) {
        this.needUseThresholdCommitMethod = needUseThresholdCommitMethod;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public void setPushTimerInterval(int pushTimerInterval) {
        this.pushTimerInterval = pushTimerInterval;
    }

    public void setScreenChangeEventAnalyticsEnable(boolean screenChangeEventAnalyticsEnable) {
        this.screenChangeEventAnalyticsEnable = screenChangeEventAnalyticsEnable;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setTCAccountContext(AccountSession tcAccountContext) {
        this.mTCAccountContext = tcAccountContext;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Private so that instances come only from Builder.
     */
    private TPAContext() {
    }

    /**
     * Holds one context created up front, so every setter call mutates that same object rather
     * than collecting values for later.
     */
    public static class Builder {
        private TPAContext tpaContext;

        public Builder() {
            tpaContext = new TPAContext();
        }

        /**
         * Returns the held instance itself: calling build twice yields the same object, and
         * Builder setters used after build still change it. No required field is checked, so unset
         * values stay null.
         */
        public TPAContext build() {
            return tpaContext;
        }

        public Builder setAccessKey(String accessKey) {
            tpaContext.setAccessKey(accessKey);
            return this;
        }

        public Builder setAppEnvironment(String env) {
            tpaContext.setAppEnvironment(env);
            return this;
        }

        public Builder setApplication(Application application) {
            tpaContext.setApplication(application);
            return this;
        }

        public Builder setBasicServiceId(String basicServiceId) {
            tpaContext.setBasicServiceId(basicServiceId);
            return this;
        }

        public Builder setNeedUseThresholdCommitMethod(boolean needUseThresholdCommitMethod) {
            tpaContext.setNeedUseThresholdCommitMethod(needUseThresholdCommitMethod);
            return this;
        }

        public Builder setOpenLog(boolean isOpen) {
            tpaContext.setOpenLog(isOpen);
            return this;
        }

        /**
         * Passes the interval through unchanged; no lower bound is applied.
         */
        public Builder setPushTimerInterval(int interval) {
            tpaContext.setPushTimerInterval(interval);
            return this;
        }

        /**
         * Set if you want to enable or disable screen-related event statistics.
         * By default, view events will be counted if you don't call this method.
         * But if you don't want to count that kind of data you can call it.
         */
        public Builder setScreenChangeAnalyticsEnable(boolean screenChangeAnalyticsEnable) {
            tpaContext.setScreenChangeEventAnalyticsEnable(screenChangeAnalyticsEnable);
            return this;
        }

        public Builder setSecret(String secret) {
            tpaContext.setSecret(secret);
            return this;
        }

        /**
         * Set your account context.
         */
        public Builder setTCAccountContext(AccountSession tcAccountContext) {
            // Stores the session reference as given; null is accepted.
            tpaContext.setTCAccountContext(tcAccountContext);
            return this;
        }

        public Builder setUrl(String url) {
            tpaContext.setUrl(url);
            return this;
        }
    }
}

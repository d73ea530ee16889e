/*
 * Singleton analytics entry point. Its init method builds a shared module context (device info,
 * configuration, RSA and AES encrypters), opens the event database and cloud manager, and wires
 * the commit, event and five feature modules together. While enabled, it registers listeners for
 * app lifecycle, activity screen changes and fragment switches, and routes them to the background,
 * screen-view and GA modules. Two timers drive user-engagement events and background commit
 * notices. Most public methods pass through checkInit, so before init they only log and return.
 * enable and disable switch the monitors, timers and each module's data-connection flag together,
 * guarded by mIsEnabled.
 */
package com.jaltatia.libtpanalytics.core;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaltatia.cloud.repository.RepositoryProvider;
import com.jaltatia.libtpanalytics.bean.ReadableMap;
import com.jaltatia.libtpanalytics.core.applaunchmodule.TAMAppLaunch;
import com.jaltatia.libtpanalytics.core.backroundmodule.TAMBackground;
import com.jaltatia.libtpanalytics.core.commitmodule.TACommitBus;
import com.jaltatia.libtpanalytics.core.commitmodule.TAMCommit;
import com.jaltatia.libtpanalytics.core.define.TAConfiguration;
import com.jaltatia.libtpanalytics.core.define.TAMobileInfo;
import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.core.define.TPAContext;
import com.jaltatia.libtpanalytics.core.eventmodule.TAMEvent;
import com.jaltatia.libtpanalytics.core.exceptionmodule.TAMAppException;
import com.jaltatia.libtpanalytics.core.gaeventmodule.TAMGAEvent;
import com.jaltatia.libtpanalytics.core.screenviewmodule.TAMScreenView;
import com.jaltatia.libtpanalytics.core.timer.CommitEventsTimer;
import com.jaltatia.libtpanalytics.core.timer.UserEngagementTimer;
import com.jaltatia.libtpanalytics.database.TADatabaseImp;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.factory.EventFactory;
import com.jaltatia.libtpanalytics.factory.ParamsContainer;
import com.jaltatia.libtpanalytics.interfaces.ITPAnalytics;
import com.jaltatia.libtpanalytics.interfaces.TADatabase;
import com.jaltatia.libtpanalytics.interfaces.TATimerListener;
import com.jaltatia.libtpanalytics.net.TPCloudManager;
import com.jaltatia.libtpanalytics.utils.ActivityLifecycleMonitor;
import com.jaltatia.libtpanalytics.utils.FragmentStateMonitor;
import com.jaltatia.libtpanalytics.utils.IpUtils;
import com.jaltatia.libtpanalytics.utils.MemoryUtils;
import com.jaltatia.libtpanalytics.utils.PackageUtils;
import com.jaltatia.libtpanalytics.utils.SystemUtils;
import com.jaltatia.libtpanalytics.utils.TPALog;
import com.jaltatia.libtpanalytics.utils.TPASharedPreferences;
import com.jaltatia.libtpanalytics.utils.encrypt.FireBaseUtils;
import com.jaltatia.libtpanalytics.utils.encrypt.RsaEncrypter;
import com.jaltatia.libtpanalytics.utils.encrypt.RsaKeyUtil;
import com.jaltatia.libtpanalytics.utils.encrypt.TPAAesEncrypter;

import app.session.AccountSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The constructor is private, so the only instance is the one getInstance creates.
 */
public class TPAnalytics implements ITPAnalytics {

    /**
     * Built once in internalInit and handed to every feature module and to the user-engagement
     * event; null until init runs.
     */
    private TAModuleContext mTAModuleContext;
    private TAMCommit mTAMCommit;
    private TAMEvent mTAMEvent;
    private TAMBackground mTAMBackground;
    private TAMAppLaunch mTAMAppLaunch;
    private TAMScreenView mTAMScreenView;
    private TAMAppException mTAMAppException;
    /**
     * Left null until internalInit, which is why each GA entry point checks it before use.
     */
    private TAMGAEvent mTAMGAEvent;

    private TPCloudManager mTPCloudManager;

    /**
     * Set to true last in internalEnable and back to false in disable, which makes repeated enable
     * or disable calls no-ops; volatile so other threads see the change.
     */
    private volatile boolean mIsEnabled = false;
    /**
     * Forwarded as the store flag on every GA add call; only enableGAEventStoreToLocal changes it.
     */
    private volatile boolean mIsEventNeedStore = false;
    /**
     * Gates both notifyScreenChange overloads. It defaults to true, but init overwrites it from
     * TPAContext.
     */
    private volatile boolean mIsScreenChangeAnalyticsEnable = true;
    /**
     * Read only once, when internalInit builds TAMEvent, so changing it later would not reach that
     * TAMEvent.
     */
    private volatile boolean mNeedUseThresholdCommitMethod = false;

    private TADatabase mTADatabase;

    /**
     * Set at the very end of init, after every module exists and the first-configure notice has
     * gone out; checkInit reads it.
     */
    private volatile boolean isInitDone = false;

    /**
     * These fields are copied from TPAContext in init and read by getTaConfiguration and
     * internalInit, so init must fill them before building the module context.
     */
    private Application context;
    private String analyticsServerUrl;
    private String accessKey;
    private String secret;
    private String basicServiceId;
    private String appEnvironment;

    /**
     * Holds the five feature modules in the order internalInit adds them; TAMCommit and TAMEvent
     * are not in it, so they get their enable state through their own reset calls instead.
     */
    private final List<TAModule> mTAModules = new ArrayList<>();

    private static ITPAnalytics TPANALYTICS;

    private TPAnalytics() {
    }

    /**
     * Both callbacks fan out to the background, screen-view and GA modules only; registered with
     * the activity monitor in internalEnable.
     */
    private final ActivityLifecycleMonitor.OnAppStatusListener mOnAppStatusListener = new ActivityLifecycleMonitor.OnAppStatusListener() {
        @Override
        public void onFront() {
            notifyModulesEnterForeground();
        }

        @Override
        public void onBack() {
            notifyModulesEnterBackground();
        }
    };

    /**
     * Registered while enabled. Foreground notices are ignored; on a switch, each fragment becomes
     * its simple class name, or an empty string when null.
     */
    private final FragmentStateMonitor.FragmentStateObserver mFragmentStateObserver = new FragmentStateMonitor.FragmentStateObserver() {

        @Override
        public void onFragmentForeground(Fragment fragment) {

        }

        @Override
        public void onFragmentSwitched(Fragment fragmentFrom, Fragment fragmentTo) {
            String fromName = fragmentFrom != null ? fragmentFrom.getClass().getSimpleName():"";
            String toName = fragmentTo != null ? fragmentTo.getClass().getSimpleName():"";
            notifyScreenChange(fromName,toName);
        }
    };

    /**
     * Activity changes carry only the new screen name, so they use the one-argument overload.
     */
    private final ActivityLifecycleMonitor.OnScreenChangeListener mOnScreenChangeListener = screenName -> notifyScreenChange(screenName);

    /**
     * Both timer listeners are kept in fields so disable can remove the same instances that
     * internalEnable added.
     */
    private final TATimerListener mUserEngagementTimerListener = () -> notifyUserEngagementTimerFinished();

    private final TATimerListener mCommitEventsTimerListener = () -> notifyCommitEventsTimerFinished();

    /**
     * Called only from enable, after internalEnable, so turning collection back on starts a new
     * session; the init path does not call it.
     */
    private void addSessionStartEvent() {
        mTAMBackground.addSessionStartEvent();
    }


    /**
     * Returns false and logs before init completes, letting each guarded method silently skip its
     * work.
     */
    private boolean checkInit() {
        if (!isInitDone) {
            TPALog.d("please call init first!");
        }
        return isInitDone;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the
     * instance is created at most once inside it.
     */
    public static ITPAnalytics getInstance() {
        if (TPANALYTICS == null) {
            synchronized (TPAnalytics.class) {
                if (TPANALYTICS == null) {
                    TPANALYTICS = new TPAnalytics();
                }
            }
        }
        return TPANALYTICS;
    }

    /**
     * The resolution is written height first; for example, a display 1080 pixels wide and 2400
     * tall gives "2400x1080". Resolution and dpi are left unset when the context or its metrics
     * are missing.
     */
    private TAMobileInfo getMobileInfo(){
        TAMobileInfo mobileInfo = new TAMobileInfo();
        mobileInfo.setMobileBrandName(SystemUtils.getDeviceBrand());
        mobileInfo.setMobileModelName(SystemUtils.getSystemModel());
        if(context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null){
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            mobileInfo.setResolution(displayMetrics.heightPixels + "x" + displayMetrics.widthPixels);
            mobileInfo.setDpi(String.valueOf(displayMetrics.densityDpi));
        }
        return mobileInfo;
    }

    /**
     * The data-connection flag is always set to true here, so internalInit takes its enable
     * branch. A stored account id is applied only when non-empty. A uvi from the session wins and
     * is persisted; otherwise setUvi supplies one.
     */
    private TAConfiguration getTaConfiguration(String uvi) {
        TAConfiguration taConfiguration = new TAConfiguration();
        taConfiguration.setAccessKey(accessKey);
        taConfiguration.setSecret(secret);
        taConfiguration.setCloudServerUrl(analyticsServerUrl);
        taConfiguration.setAppVer(PackageUtils.getVersionName(context));
        taConfiguration.setAppId(context.getPackageName());
        taConfiguration.setLanguage(SystemUtils.getSystemLanguage());
        taConfiguration.setRegion(SystemUtils.getRegion());
        taConfiguration.setOsVer(SystemUtils.getSystemVersion());
        taConfiguration.setDataConnectionEnabled(true);
        taConfiguration.setMobileInfo(getMobileInfo());
        String accountId = TPASharedPreferences.getInstance(context).getAccountId();
        if(!accountId.isEmpty()){
            taConfiguration.setAccountId(accountId);
        }
        if (!TextUtils.isEmpty(uvi)) {
            taConfiguration.setUvi(uvi);
            TPASharedPreferences.getInstance(context).putUUID(uvi);
        } else {
            setUvi(taConfiguration);
        }
        taConfiguration.setBasicServiceId(basicServiceId);
        return taConfiguration;
    }

    /**
     * Reads the same key file for both the private and the public RSA key. The uvi and network
     * type come from the account session's config, and the network type overrides the
     * configuration only when non-empty.
     */
    private TAModuleContext getTaModuleContext(AccountSession accountSession) {
        TAModuleContext moduleContext = new TAModuleContext();
        moduleContext.setAppContext(context);
        moduleContext.setAccountContext(accountSession);
        RsaEncrypter defaultEncrypter = new RsaEncrypter.Builder()
                .setPrivateKey(RsaKeyUtil.readPrivateKey(context,"tp_analytics_v1.pem"))
                .setPublicKey(RsaKeyUtil.readPublicKey(context,"tp_analytics_v1.pem"))
                .build();
        moduleContext.setRsaEncrypter(defaultEncrypter);
        moduleContext.setAesEncrypter(new TPAAesEncrypter());

        moduleContext.setTaConfiguration(getTaConfiguration(accountSession.getConfig().getUvi()));
        String currNetworkType = accountSession.getConfig().getNetworkType();
        if (!TextUtils.isEmpty(currNetworkType)) {
            moduleContext.getTaConfiguration().setNetworkType(currNetworkType);
        }
        return moduleContext;
    }

    /**
     * Returns at once if already enabled; mIsEnabled is set only after every monitor, module and
     * timer has been switched on.
     */
    private void internalEnable() {
        if (mIsEnabled) {
            return;
        }
        ActivityLifecycleMonitor.getInstance().enable(mOnAppStatusListener, mOnScreenChangeListener);
        FragmentStateMonitor.getInstance().registerObserver(mFragmentStateObserver);
        mTAMEvent.resetLastAddTime(true);
        mTAMCommit.resetDataConnectionEnabled(true);
        if (!mTAModules.isEmpty()) {
            for (TAModule taModule : mTAModules) {
                taModule.didDataConnectionEnabled(true);
            }
        }
        // Each timer is started and then given this instance's listener; disable cancels both the
        // timer and the listener.
        UserEngagementTimer.getInstance().startTimer();
        UserEngagementTimer.getInstance().addTimerListener(mUserEngagementTimerListener);
        CommitEventsTimer.getInstance().startTimer();
        CommitEventsTimer.getInstance().addTimerListener(mCommitEventsTimerListener);

        mIsEnabled = true;
    }

    /**
     * The order matters: the database is initialised before the AES encrypter receives it, the AES
     * encrypter gets the database and RSA encrypter before its own init, the cloud manager is
     * initialised before TAMCommit takes it, and TAMEvent exists before the modules that share it.
     */
    private void internalInit(TAModuleContext moduleContext){
        mTAModuleContext = moduleContext;
        mTADatabase = new TADatabaseImp();
        mTADatabase.init(mTAModuleContext.getAppContext());
        mTAModuleContext.getAesEncrypter().setDatabase(mTADatabase);
        mTAModuleContext.getAesEncrypter().setRsaEncrypter(moduleContext.getRsaEncrypter());
        mTAModuleContext.getAesEncrypter().init(mTAModuleContext.getAppContext());
        mTPCloudManager = RepositoryProvider.getRepository(mTAModuleContext.getAccountContext(), TPCloudManager.class);
        mTPCloudManager.init(mTAModuleContext.getTaConfiguration(),mTAModuleContext.getAppContext(),appEnvironment);
        mTAMCommit = new TAMCommit(mTADatabase, mTPCloudManager, mTAModuleContext.getTaConfiguration(), mTAModuleContext.getAesEncrypter());
        mTAMEvent = new TAMEvent(mTADatabase, mTAModuleContext.getAesEncrypter(),mNeedUseThresholdCommitMethod);
        mTAMBackground = new TAMBackground(mTAModuleContext,mTAMEvent);
        mTAMAppException = new TAMAppException(mTAModuleContext,mTAMEvent);
        mTAMAppLaunch = new TAMAppLaunch(mTAModuleContext,mTAMEvent);
        mTAMScreenView = new TAMScreenView(mTAModuleContext,mTAMEvent);
        mTAMGAEvent = new TAMGAEvent(mTAModuleContext,mTAMEvent);
        mTAModules.add(mTAMBackground);
        mTAModules.add(mTAMAppException);
        mTAModules.add(mTAMAppLaunch);
        mTAModules.add(mTAMScreenView);
        mTAModules.add(mTAMGAEvent);
        ActivityLifecycleMonitor.getInstance().register(mTAModuleContext.getAppContext());
        // getTaConfiguration sets this flag to true, so with that configuration internalEnable
        // runs here.
        if (moduleContext.getTaConfiguration().isDataConnectionEnabled()) {
            internalEnable();
        } else {
            disable();
        }
    }


    /**
     * Commit timer ticks go only to the background module.
     */
    private void notifyCommitEventsTimerFinished() {
        mTAMBackground.notifyCommitTimerFinished();
    }

    private void notifyModulesEnterBackground(){
        mTAMBackground.didEnterBackGround();
        mTAMScreenView.didEnterBackGround();
        mTAMGAEvent.didEnterBackGround();
    }

    /**
     * Foreground and background notices reach only these three modules; app-launch and exception
     * modules are not told.
     */
    private void notifyModulesEnterForeground(){
        mTAMBackground.willEnterForeground();
        mTAMScreenView.willEnterForeground();
        mTAMGAEvent.willEnterForeground();
    }

    /**
     * Called by init right after internalInit, so only the app-launch module hears that
     * configuration has finished.
     */
    private void notifyModulesFirstConfigureDone(){
        mTAMAppLaunch.didFirstConfigureDone();
    }

    // screenName :current activity name
    private void notifyScreenChange(String screenName) {
        if(mIsScreenChangeAnalyticsEnable) {
            mTAMScreenView.didScreenChange(screenName);
        }
    }

    /**
     * The screen-view module takes the destination first, so the arguments are passed in the
     * reverse order of this method's parameters.
     */
    private void notifyScreenChange(String fromScreenName,String toScreenName) {
        if(mIsScreenChangeAnalyticsEnable)
            mTAMScreenView.didScreenChange(toScreenName,fromScreenName);
    }

    /**
     * Builds a "user_engagement" event with the shared context and no extra information, and drops
     * it when the factory returns null.
     */
    private void notifyUserEngagementTimerFinished() {
        ParamsContainer paramsContainer = new ParamsContainer("user_engagement", mTAModuleContext);
        Event event = EventFactory.createEvent(paramsContainer, null);
        if (event != null) {
            mTAMEvent.addUserEngagementEvent(event);
        }
    }

    /**
     * Before init, checkInit logs and nothing is recorded; the null check covers the GA module not
     * being built.
     */
    @Override
    public void addEvent(@NonNull String event, @NonNull ReadableMap extraInfo) {
        if (checkInit()) {
            if (mTAMGAEvent == null) {
                return;
            }
            mTAMGAEvent.addEvent(event, extraInfo);
        }
    }

    /**
     * Passes null extra info and the current local-store flag to the GA module.
     */
    @Override
    public void addGAEvent(@NonNull String eventName, @NonNull Bundle bundle) {
        if (checkInit()) {
            if (mTAMGAEvent == null) {
                return;
            }
            mTAMGAEvent.addGAEvent(eventName,bundle,null,mIsEventNeedStore);
        }
    }

    @Override
    public void addGAEventV1(@NonNull String eventName, @NonNull Bundle bundle) {
        if (checkInit()) {
            if (mTAMGAEvent == null) {
                return;
            }
            mTAMGAEvent.addGAEventV1(eventName,bundle,null,mIsEventNeedStore);
        }
    }

    /**
     * The same as the two-argument form, but forwards the given extra info instead of null.
     */
    @Override
    public void addGAEventV1(@NonNull String eventName, @NonNull Bundle bundle, @NonNull ReadableMap extraInfo) {
        if (checkInit()) {
            if (mTAMGAEvent == null) {
                return;
            }
            mTAMGAEvent.addGAEventV1(eventName,bundle,extraInfo,mIsEventNeedStore);
        }
    }

    /**
     * The tag is forwarded with null extra info and the local-store flag.
     */
    @Override
    public void addGAEventWithTag(@NonNull String eventName, @NonNull Bundle bundle, @NonNull String tag) {
        if (checkInit()) {
            if (mTAMGAEvent == null) {
                return;
            }
            mTAMGAEvent.addGAEventWithTag(eventName,bundle,tag,null,mIsEventNeedStore);
        }

    }

    @Override
    public void addScreenViewEvent(String currentScreenName,String previousScreenName,@NonNull String screenClass, @NonNull String screenType, @Nullable ReadableMap extraInfo) {
        // Like the other add methods, this one requires init to be done before mTAMScreenView is
        // used.
        if (checkInit()) {
            mTAMScreenView.addScreenViewEvent(currentScreenName,previousScreenName,screenClass,screenType,extraInfo);
        }
    }

    /**
     * Fallback order: stored UUID, then the local MAC address, then a random UUID, persisting
     * whichever is found. For example, with nothing stored and an empty MAC, a random UUID is
     * stored, so the next run reads it back in the first step.
     */
    private void setUvi(TAConfiguration taConfiguration) {
        String uvi = TPASharedPreferences.getInstance(context).getUUID();
        if (TextUtils.isEmpty(uvi)) {
            uvi = IpUtils.getLocalMacAddress(context);
            if (!TextUtils.isEmpty(uvi)) {
                TPASharedPreferences.getInstance(context).putUUID(uvi);
            }
        }
        if (TextUtils.isEmpty(uvi)) {
            uvi = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uvi)) {
                TPASharedPreferences.getInstance(context).putUUID(uvi);
            }
        }
        taConfiguration.setUvi(uvi);
    }

    /**
     * Runs without checkInit and uses the context field that init sets.
     */
    @Override
    public void clearServiceUrl() {
        TPASharedPreferences.getInstance(context).clearServiceUrl();
    }

    /**
     * Posts the debug commit method on the commit bus rather than calling TAMCommit directly.
     */
    @Override
    public void debugCommit() {
        if (checkInit()) {
            TACommitBus.getDefault().postToCommit(TPAnalyticsConstants.COMMIT_METHOD_DEBUG);
        }
    }

    /**
     * Does nothing unless init has completed and collection is enabled; it undoes internalEnable
     * step by step.
     */
    @Override
    public void disable() {
        if (checkInit() && mIsEnabled) {
            ActivityLifecycleMonitor.getInstance().disable();
            FragmentStateMonitor.getInstance().unregisterObserver(mFragmentStateObserver);
            mTAMEvent.resetLastAddTime(false);
            mTAMCommit.resetDataConnectionEnabled(false);
            if (!mTAModules.isEmpty()) {
                for (TAModule taModule : mTAModules) {
                    taModule.didDataConnectionEnabled(false);
                }
            }
            UserEngagementTimer.getInstance().cancelTimer();
            UserEngagementTimer.getInstance().cancelTimerListener(mUserEngagementTimerListener);
            CommitEventsTimer.getInstance().cancelTimer();
            CommitEventsTimer.getInstance().cancelTimerListener(mCommitEventsTimerListener);

            mIsEnabled = false;
        }
    }

    /**
     * Has no init check; init later replaces this value with the one from TPAContext.
     */
    @Override
    public void disableScreenChangeEventAnalytics() {
        mIsScreenChangeAnalyticsEnable = false;
    }

    /**
     * Disable upload event to cloud when LowMemory
     */
    @Override
    public void disableUploadWhenLowMemory(){
        MemoryUtils.disableUploadWhenLowMemory = true;
    }



    /**
     * Unlike the init path, this also starts a new session after enabling.
     */
    @Override
    public void enable() {
        if (checkInit() && !mIsEnabled) {
            internalEnable();
            addSessionStartEvent();
        }
    }

    /**
     * The flag is stored even if the root folder turns out to be the sentinel name. In that case
     * the method returns before building the file name or creating the folder.
     */
    @Override
    public void enableGAEventStoreToLocal(boolean enable) {
        if (!checkInit()) {
            return;
        }
        mIsEventNeedStore = enable;
        if(mIsEventNeedStore){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            String rootFolderName = FireBaseUtils.getFolderName(mTAModuleContext.getAppContext());
            if("empty_root_folder_name".equals(rootFolderName))
                return;
            // The file name is the root folder, a separator, "android-" and a timestamp in the
            // pattern yyyyMMdd-HHmmss, taken at GMT+08:00 whatever the device time zone.
            FireBaseUtils.fileNameWithTimestamp =  rootFolderName + File.separatorChar + "android-" + simpleDateFormat.format(new Date(System.currentTimeMillis()));

            // mkdirs also creates any missing parent folders.
            File dir = new File(rootFolderName);
            if(!dir.exists())
                dir.mkdirs();
        }
    }

    @Override
    public void enableScreenChangeEventAnalytics() {
        mIsScreenChangeAnalyticsEnable = true;
    }

    /**
     * Fields are filled first because getTaModuleContext and internalInit read them. The push
     * interval is set before internalEnable starts the commit timer. isInitDone is set last, so
     * guarded calls keep failing until every module exists.
     */
    @Override
    public void init(TPAContext tpCloudInfoStruct) {
        CommitEventsTimer.pushTimerInterval = tpCloudInfoStruct.getPushTimerInterval();
        context = tpCloudInfoStruct.getApplication();
        analyticsServerUrl = tpCloudInfoStruct.getUrl();
        accessKey = tpCloudInfoStruct.getAccessKey();
        secret = tpCloudInfoStruct.getSecret();
        mIsScreenChangeAnalyticsEnable = tpCloudInfoStruct.isScreenChangeEventAnalyticsEnable();
        basicServiceId = tpCloudInfoStruct.getBasicServiceId();
        mNeedUseThresholdCommitMethod = tpCloudInfoStruct.isNeedUseThresholdCommitMethod();
        TPALog.openLog = tpCloudInfoStruct.isOpenLog();
        appEnvironment = tpCloudInfoStruct.getAppEnvironment();
        internalInit(getTaModuleContext(tpCloudInfoStruct.getTCAccountContext()));
        notifyModulesFirstConfigureDone();
        isInitDone = true;
    }

    /**
     * Updates the live configuration and also persists the id, so getTaConfiguration applies it
     * again on the next init.
     */
    @Override
    public void setAccountId(String accountId) {
        if (checkInit()) {
            if (mTAModuleContext == null) return;
            mTAModuleContext.getTaConfiguration().setAccountId(accountId);
            TPASharedPreferences.getInstance(context).putAccountID(accountId);
        }
    }

    /**
     * Unlike the account id, the cloud user name is kept only in the live configuration and is not
     * persisted.
     */
    @Override
    public void setCloudUserName(String cloudUserName){
        if (checkInit()) {
            if (mTAModuleContext == null) return;
            mTAModuleContext.getTaConfiguration().setCloudUserName(cloudUserName);
        }
    }

    /**
     * Passes the filter tags straight to the GA module.
     */
    @Override
    public void setGAEventFilterTags(@NonNull List<String> filterTags) {
        if (checkInit()) {
            if (mTAMGAEvent == null) {
                return;
            }
            mTAMGAEvent.setGAEventFilterTags(filterTags);
        }
    }

    /**
     * Updates the live configuration and persists the value, so on a later init without a session
     * uvi, setUvi reads it back first.
     */
    @Override
    public void setUUID(String uuid) {
        if (checkInit()) {
            if (mTAModuleContext == null) return;
            mTAModuleContext.getTaConfiguration().setUvi(uuid);
            TPASharedPreferences.getInstance(mTAModuleContext.getAppContext()).putUUID(uuid);
        }
    }
}

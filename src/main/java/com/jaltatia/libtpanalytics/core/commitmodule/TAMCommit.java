/*
 * Uploads stored analytics events to the cloud in size-capped batches, one account at a time,
 * whenever a commit is requested. Once resetDataConnectionEnabled(true) registers this instance
 * with TACommitBus, commitEvents queues work on the events consume thread. That work copies an
 * account's events into a temp table and loads saved encryption infos into mEncryptInfos. It then
 * loops over upload, which builds a request and hands it to recursionUpload to halve batches until
 * they fit and to chain sends. Successful sends delete the uploaded rows, while a failed send
 * marks the tally -1 and clears the temp table.
 */
package com.jaltatia.libtpanalytics.core.commitmodule;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.jaltatia.cloud.bean.webservice.params.DataCollectEventBean;
import com.jaltatia.cloud.bean.webservice.params.DataCollectRequestParams;
import com.jaltatia.libtpanalytics.bean.EncryptedContent;
import com.jaltatia.libtpanalytics.bean.EncryptedSourceParam;
import com.jaltatia.libtpanalytics.bean.EncryptionVersionOption;
import com.jaltatia.libtpanalytics.bean.EventParams;
import com.jaltatia.libtpanalytics.bean.PlaintextEventParam;
import com.jaltatia.libtpanalytics.bean.SourceParams;
import com.jaltatia.libtpanalytics.core.define.EventsConsumeThread;
import com.jaltatia.libtpanalytics.core.define.IntegerWrapper;
import com.jaltatia.libtpanalytics.core.define.TAConfiguration;
import com.jaltatia.libtpanalytics.database.bean.EncryptInfo;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.interfaces.TADatabase;
import com.jaltatia.libtpanalytics.interfaces.TAEncrypter;
import com.jaltatia.libtpanalytics.net.TPCloudManager;
import com.jaltatia.libtpanalytics.utils.MemoryUtils;
import com.jaltatia.libtpanalytics.utils.SystemUtils;
import com.jaltatia.libtpanalytics.utils.TPALog;
import com.jaltatia.libtpanalytics.utils.encrypt.TPAAesEncrypter;

import java.util.ArrayList;
import java.util.List;

public class TAMCommit {

    private static final String ANDROID = "android";
    /**
     * Event count at or above which stored events and encryption infos are wiped instead of
     * uploaded; it is checked before a pass and after a failed send.
     */
    private static final int MAX_EVENTS_COUNT = 20000;
    /**
     * Limits how many chained sends one recursionUpload call makes; events left over stay in the
     * database for the caller's loop.
     */
    private static final int RECURSION_MAX_DEPTH = 5;


    private final TAConfiguration mTAConfiguration;
    private final TADatabase mTADatabase;
    private final TPCloudManager mTPCloudManager;
    private final Gson mGson;
    private final TAEncrypter mAesEncrypter;

    /**
     * Set while an account's pass is running and cleared in doFinally; volatile so a write on one
     * thread is seen on others.
     */
    private volatile boolean mIsInCommitStatus = false;
    /**
     * Encryption infos loaded for the current pass and sent as version options in source params;
     * cleared after each pass and after a wipe.
     */
    private final List<EncryptInfo> mEncryptInfos = new ArrayList<>();

    private final Handler mEventsConsumeThreadHandler;

    public TAMCommit(TADatabase mTADatabase, TPCloudManager tpCloudManager, TAConfiguration mTAConfiguration, TAEncrypter aesEncrypter) {

        this.mGson = new GsonBuilder().disableHtmlEscaping().create();
        this.mTAConfiguration = mTAConfiguration;
        this.mTPCloudManager = tpCloudManager;
        this.mTADatabase = mTADatabase;
        this.mAesEncrypter = aesEncrypter;

        // Database work posted by this class runs on this handler, so commits and the wipe in
        // resetDataConnectionEnabled run in posting order.
        this.mEventsConsumeThreadHandler = new Handler(EventsConsumeThread.eventsConsumeThread.getLooper());
    }

    private void deleteAllEventWhenTooLarge() {

        TPALog.e("events count > 20000");

        // After the wipe, the encrypter's current info is stored again so the key in use stays on
        // record, and mEncryptInfos is cleared so it no longer lists the deleted infos.
        mTADatabase.deleteEventsAll();
        mTADatabase.deleteEncryptInfoAll();

        // 保存加密信息
        saveCurEncryptToDatabase();
        mEncryptInfos.clear();
    }

    /**
     * 将Event Db Bean转换为需要上报的数据格式
     */
    private DataCollectEventBean getDataCollectEventBean(Event event) {
        DataCollectEventBean eventBean = new DataCollectEventBean();
        eventBean.setCurrentTime(event.getTime());
        eventBean.setEventId(event.getEventName());
        // Params are turned into a JSON tree so the bean holds a JsonObject rather than a nested
        // bean.
        eventBean.setEventParams(mGson.toJsonTree(getEventParams(event)).getAsJsonObject());
        eventBean.setUserId(event.getUserId());
        // The event's own id is sent as the page-view id, while its name becomes the event id.
        eventBean.setPageViewId(event.getEventId());
        return eventBean;
    }

    /**
     * 获取加密的基础信息
     */
    private String getEncryptedContent() {

        EncryptedContent encryptedContent = new EncryptedContent();
        encryptedContent.setAppId(mTAConfiguration.getAppId());
        encryptedContent.setAppVersion(mTAConfiguration.getAppVer());
        encryptedContent.setRegion(mTAConfiguration.getRegion());
        encryptedContent.setNetworkType(mTAConfiguration.getNetworkType());
        encryptedContent.setMobileBrand(mTAConfiguration.getMobileInfo().getMobileBrandName());
        encryptedContent.setMobileModel(mTAConfiguration.getMobileInfo().getMobileModelName());
        encryptedContent.setResolution(mTAConfiguration.getMobileInfo().getResolution());
        encryptedContent.setDpi(mTAConfiguration.getMobileInfo().getDpi());
        encryptedContent.setSystemVersion(mTAConfiguration.getOsVer());
        // Device and app context from the current configuration is sent as one encrypted JSON
        // string.
        return mAesEncrypter.encrypt(mGson.toJson(encryptedContent));
    }

    private List<EncryptionVersionOption> getEncryptionVersionOptions() {

        List<EncryptionVersionOption> encryptionVersionOptions = new ArrayList<>();
        for (EncryptInfo encryptInfo : mEncryptInfos) {

            EncryptionVersionOption encryptionVersionOption = new EncryptionVersionOption();
            encryptionVersionOption.setEncryptionVersionOptionId(encryptInfo.getEncryptVersionId());
            encryptionVersionOption.setKey(encryptInfo.getKey());
            encryptionVersionOption.setKeySize(encryptInfo.getKeySize());
            encryptionVersionOption.setTransformation(encryptInfo.getTransformation());
            encryptionVersionOptions.add(encryptionVersionOption);
        }
        return encryptionVersionOptions;
    }

    /**
     * 获取EventParams
     */
    private EventParams getEventParams(Event event) {

        EventParams eventParams = new EventParams();
        // Plaintext params are stored as a JSON string and parsed back here so they serialize as
        // an object.
        PlaintextEventParam plaintextEventParam = mGson.fromJson(event.getPlaintextParam(), PlaintextEventParam.class);
        String encryptedEventParam = event.getEncryptedParam();
        int encryptedVersion = event.getEncryptVer();
        eventParams.setEncryptedEventParam(encryptedEventParam);
        eventParams.setPlaintextEventParam(plaintextEventParam);
        eventParams.setEncryptedVersion(encryptedVersion);

        if (!TextUtils.isEmpty(event.getEncryptVersionId())) {
            eventParams.setEncryptedVersionOptionId(event.getEncryptVersionId());
        }

        // Each source field is nulled when it matches the current configuration, so only changed
        // values are sent: an event stored under app version "1.0" and sent while running "1.0"
        // gets null, but sent under "1.1" it keeps "1.0". equals is called on the event's value,
        // so these four must be non-null.
        String appVer = event.getAppVer().equals(mTAConfiguration.getAppVer()) ? null : event.getAppVer();
        String region = event.getRegion().equals(mTAConfiguration.getRegion()) ? null : event.getRegion();
        String language = event.getLanguage().equals(mTAConfiguration.getLanguage()) ? null : event.getLanguage();
        String systemVersion = event.getOsVer().equals(mTAConfiguration.getOsVer()) ? null : event.getOsVer();
        EncryptedSourceParam encryptedSourceParam = new EncryptedSourceParam();
        encryptedSourceParam.setAppVersion(appVer);
        encryptedSourceParam.setLanguage(language);
        encryptedSourceParam.setRegion(region);
        encryptedSourceParam.setSystemVersion(systemVersion);

        // The source block is encrypted only if some field differs, and attached only when the
        // event itself carries an encrypted param.
        if (encryptedSourceParam.isNotAllNull()) {
            String encryptedSourceParamStr = mAesEncrypter.encrypt(mGson.toJson(encryptedSourceParam));
            if (encryptedEventParam != null) {
                eventParams.setEncryptedSourceParam(encryptedSourceParamStr);
            }
        }
        return eventParams;
    }

    /**
     * 获取SourceParams
     */
    private SourceParams getSourceParams(String commitMethod) {
        SourceParams params = new SourceParams();

        // The version option id can only be read from a TPAAesEncrypter; other encrypters leave it
        // unset.
        if (mAesEncrypter != null && mAesEncrypter instanceof TPAAesEncrypter) {

            if (!TextUtils.isEmpty(((TPAAesEncrypter) mAesEncrypter).getEncryptVersionId())) {
                params.setEncryptVersionOptionId(((TPAAesEncrypter) mAesEncrypter).getEncryptVersionId());
            }
        }

        // With no loaded infos the option list is left out rather than sent empty.
        if (!mEncryptInfos.isEmpty()) {
            params.setEncryptVersionOption(getEncryptionVersionOptions());
        }

        params.setEncryptedContent(getEncryptedContent());
        params.setEncryptedVersion(2);
        params.setLibraryVersion(1);
        params.setCommitMethod(commitMethod);
        return params;
    }

    /**
     * 保存当前数据加密信息到数据库
     */
    private void saveCurEncryptToDatabase() {

        // Only a TPAAesEncrypter exposes its current key info; with any other encrypter nothing is
        // saved.
        if (mAesEncrypter != null && mAesEncrypter instanceof TPAAesEncrypter) {
            EncryptInfo encryptInfo = ((TPAAesEncrypter) mAesEncrypter).getCurEncryptInfo();
            if (encryptInfo != null) {
                mTADatabase.addEncryptInfo(encryptInfo);
            }
        }
    }

    private void recursionUpload(final IntegerWrapper eventCount, int recursionDepth, final int index, final int listSize, final List<DataCollectEventBean> eventBeans, final DataCollectRequestParams dataCollectRequestParams, final List<Event> events, String accountId) {

        // Recursion stops once every event in the list is sent or after five levels.
        if (index < listSize && recursionDepth < RECURSION_MAX_DEPTH) {

            List<DataCollectEventBean> curList = new ArrayList<>();

            // 请求体超过1MB时，每次将条数减半
            int step = eventBeans.size();
            // The head slice is halved until the whole request fits in 1 MiB: with 100 events too
            // big at 100 and 50 but fitting at 25, step ends at 25. If a single event is still too
            // large, step reaches 0.
            while (step > 0) {
                curList.addAll(eventBeans.subList(0, step));
                dataCollectRequestParams.setEventList(curList);

                // Size is measured on the JSON of the whole request, source params included, not
                // only the events.
                byte[] jsonStrBytes = mGson.toJson(dataCollectRequestParams).getBytes();
                if (jsonStrBytes.length <= 1024 * 1024) {
                    break;
                } else {
                    // The list is emptied before retrying because addAll appends to it.
                    curList.clear();
                    dataCollectRequestParams.setEventList(null);
                }
                step = step / 2;
            }

            if (step <= 0 || step > eventBeans.size()) {
                // A head event too large to send ends the pass as failed so the caller's loop stops.
                eventCount.set(-1);
                return;
            }


            final int currentUploadSize = step;
            mTPCloudManager.uploadBasicData(dataCollectRequestParams, accountId).map(result -> {

                // Events and beans share one order, so the first currentUploadSize events are
                // exactly those just sent, and they are deleted from the database.
                List<Event> uploadEvents = events.subList(0, currentUploadSize);
                mTADatabase.deleteEventsWithTempTableAndRange(uploadEvents);

                // eventCount accumulates across the chain and is read by the while loop in
                // commitEvents.
                eventCount.add(currentUploadSize);
                // Cleared so the next level starts from an empty event list before it halves.
                dataCollectRequestParams.setEventList(null);

                int nextIndex = index + currentUploadSize;
                if (nextIndex < listSize) {
                    TPALog.e("递归上报");
                    // Both lists are trimmed from the front by the amount sent while index
                    // advances: 100 events sending 40 passes 60 at index 40.
                    recursionUpload(eventCount, recursionDepth + 1, nextIndex, listSize, eventBeans.subList(currentUploadSize, eventBeans.size()), dataCollectRequestParams, events.subList(currentUploadSize, events.size()), accountId);
                }

                return true;
            }).doOnError(throwable -> {

                // -1 stops the caller's loop and fails its success check, so stored encryption
                // infos are kept.
                eventCount.set(-1);
                mTADatabase.deleteTempAll();

                if (mTADatabase.getEventsCount() >= MAX_EVENTS_COUNT) {
                    deleteAllEventWhenTooLarge();
                }

                TPALog.e("上报失败");
            }).subscribe(result -> {}, throwable -> {});

        }
    }

    /**
     * 上报数据
     * 最大递归层数 = 5，超过5层将停止递归上报
     *
     * @param eventCount   上传的数据量
     * @param sourceParams 当前数据加密信息
     * @param timeZone     上传时的时区偏移量
     * @param events       将上传的数据集
     * @param uvi          当前Uvi
     */
    private void upload(final IntegerWrapper eventCount, JsonObject sourceParams, int timeZone, List<Event> events, String uvi, String accountId) {

        //封装参数
        final DataCollectRequestParams dataCollectRequestParams = new DataCollectRequestParams();
        dataCollectRequestParams.setUvi(uvi);
        dataCollectRequestParams.setSource(ANDROID);
        dataCollectRequestParams.setSourceParams(sourceParams);
        dataCollectRequestParams.setLanguage(mTAConfiguration.getLanguage());
        dataCollectRequestParams.setTimeZone(timeZone);

        // Every event is converted up front, and recursionUpload slices this list in step with
        // events.
        List<DataCollectEventBean> eventBeans = new ArrayList<>();

        for (Event event : events) {
            DataCollectEventBean eventBean = getDataCollectEventBean(event);
            eventBeans.add(eventBean);
        }

        final int listSize = events.size();

        recursionUpload(eventCount, 0, 0, listSize, eventBeans, dataCollectRequestParams, events, accountId);
    }

    public void commitEvents(String commitMethod) {

        // Nothing is queued when MemoryUtils.canUpload reports false.
        if (!MemoryUtils.canUpload()) {
            return;
        }

        mEventsConsumeThreadHandler.post(() -> {
            long countTemp = mTADatabase.getEventsCount();
            TPALog.e("event count before:" + countTemp + "  commitMethod:" + commitMethod);

            // Launch and foreground commits wait until at least 20 events are stored; other commit
            // methods send any amount.
            if (("launch".equals(commitMethod) || "fg".equals(commitMethod)) && countTemp < 20) {
                return;
            }

            List<String> accountIds = mTADatabase.getDistinctAccount();
            for (String accountId : accountIds) {

                // While another pass holds the flag, the remaining accounts are skipped for this
                // commit.
                if (mIsInCommitStatus) {
                    continue;
                }

                // 上报过程标识
                mIsInCommitStatus = true;

                // countTemp is the total across all accounts, read once before the loop.
                if (countTemp >= MAX_EVENTS_COUNT) {
                    deleteAllEventWhenTooLarge();
                    mIsInCommitStatus = false;
                    continue;
                }

                // The copy emits how many of this account's events went into the temp table; that
                // number is count below.
                mTADatabase.copyEventsToTempTableByAccountId(accountId).doOnNext(count -> {

                    // Infos are reloaded for each account so its source params list every stored
                    // key.
                    mEncryptInfos.clear();
                    List<EncryptInfo> encryptInfos = mTADatabase.getEncryptInfoAll();
                    mEncryptInfos.addAll(encryptInfos);

                }).doOnNext(count -> {

                    if (count > 0) {
                        //获取参数
                        JsonObject sourceParams = mGson.toJsonTree(getSourceParams(commitMethod)).getAsJsonObject();
                        int timeZone = SystemUtils.getTimeZone();

                        String currentUvi = TextUtils.isEmpty(mTAConfiguration.getUvi()) ? "" : mTAConfiguration.getUvi();
                        //已上报数量，上报失败时为-1
                        final IntegerWrapper eventCount = new IntegerWrapper(0);
                        // Runs until the tally reaches count or turns -1 on failure; each round
                        // passes the tally to getLimitEvent.
                        while (eventCount.get() < count && eventCount.get() >= 0) {

                            //取出events
                            List<Event> events = mTADatabase.getLimitEvent(eventCount.get());

                            // An empty fetch ends the pass early, leaving the tally short of
                            // count.
                            if (events.size() == 0) {
                                break;
                            }
                            TPALog.e("upload:" + eventCount + "---" + events.size());
                            //上报
                            upload(eventCount, sourceParams, timeZone, events, currentUvi, accountId);
                        }

                        //清除events临时表
                        mTADatabase.deleteTempAll();

                        // Stored infos are replaced by the current one only when every copied
                        // event was sent; partial or failed passes keep the older infos.
                        if (eventCount.get().equals(count)) {

                            mTADatabase.deleteEncryptInfoAll();
                            //保存本次加密信息
                            saveCurEncryptToDatabase();
                            TPALog.e("上报成功");
                        }

                        mEncryptInfos.clear();
                        TPALog.e("event count after:" + mTADatabase.getEventsCount());

                    }
                }).doOnError(Throwable::printStackTrace).doFinally(() -> {
                    // Cleared whether the pass succeeds or fails, so later commits can run.
                    mIsInCommitStatus = false;
                }).subscribe(count -> {}, throwable -> {});
            }
        });

    }


    public void resetDataConnectionEnabled(boolean enabled) {
        if (enabled) {
            //订阅提交总线
            TACommitBus.getDefault().register(this);
            // Saved on the consume thread so it is ordered with queued commits.
            mEventsConsumeThreadHandler.post(() -> saveCurEncryptToDatabase());

        } else {
            //反订阅
            TACommitBus.getDefault().unregister();
            // The wipe is posted to the same thread, so it runs after any commits queued before
            // it.
            mEventsConsumeThreadHandler.post(() -> {
                //数据库清空
                mTADatabase.deleteTempAll();
                mTADatabase.deleteEventsAll();
                mTADatabase.deleteEncryptInfoAll();
            });
        }
    }
}

/*
 * Records analytics events. Each public add method drops the event unless collection was enabled
 * through resetLastAddTime, then hands it to one shared path. That path checks
 * MemoryUtils.canUpload(), notes the add time and stamps the encryption version id on the caller's
 * thread. It then posts a task to the shared consume thread, which logs the event, encrypts its
 * encrypted-param field and stores it in TADatabase. In threshold mode, each stored event is
 * followed by a count check that may request a commit.
 */
package com.jaltatia.libtpanalytics.core.eventmodule;

import android.os.Handler;

import com.jaltatia.libtpanalytics.core.commitmodule.TACommitBus;
import com.jaltatia.libtpanalytics.core.define.EventsConsumeThread;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.interfaces.TADatabase;
import com.jaltatia.libtpanalytics.interfaces.TAEncrypter;
import com.jaltatia.libtpanalytics.utils.MemoryUtils;
import com.jaltatia.libtpanalytics.utils.TPALog;
import com.jaltatia.libtpanalytics.utils.encrypt.TPAAesEncrypter;

public class TAMEvent {

    private TADatabase mTADatabase;
    private TAEncrypter mAesEncrypter;
    /**
     * When true, every posted task ends with executeThresholdMethod, which may ask TACommitBus to
     * commit.
     */
    private boolean mNeedUseThresholdCommitMethod;
    /**
     * Milliseconds of the last accepted event, set when the event is accepted rather than when it
     * is stored; 0 means none since the last reset.
     */
    private long LAST_ADD_TIME = 0;

    /**
     * Starts false, so every add method discards events until resetLastAddTime(true) has been
     * called.
     */
    private boolean mIsTPAEnabled = false;

    private Handler mEventsConsumeThreadHandler;

    public TAMEvent(TADatabase tADatabase, TAEncrypter aesEncrypter, boolean needUseThresholdCommitMethod) {
        // All tasks go to the single looper of EventsConsumeThread, so they run one at a time in
        // the order they were posted.
        mEventsConsumeThreadHandler = new Handler(EventsConsumeThread.eventsConsumeThread.getLooper());
        mTADatabase = tADatabase;
        mAesEncrypter = aesEncrypter;
        mNeedUseThresholdCommitMethod = needUseThresholdCommitMethod;
    }

    //添加事件（通用接口）
    public void addEvent(final Event event) {
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }

    //添加事件（页面事件）
    public void addScreenViewEvent(Event event){
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }


    //添加用户退到后台事件
    public void addEnterBackgroundEvent(Event event){
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }

    //添加用户进入前台事件
    public void addEnterForegroundEvent(Event event){
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }


    // 用户参与度模块-添加会话开始
    public void addSessionStartEvent(Event event) {
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }


    // 用户参与度模块-添加用户参与度
    public void addUserEngagementEvent(Event event){
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }


    public void addAppLaunchEvent(Event event){
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }


    public void addAppExceptionEvent(Event event){
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }


    public void addOSUpdateEvent(Event event){
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }


    public void addAppUpdateEvent(Event event){
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }


    /**
     *  google analystics 模块-添加事件
     */
    public void addGAEvent(Event event) {
        if (!mIsTPAEnabled) {
            return;
        }
        postToEventsConsumeThread(event);
    }

    /**
     * When canUpload() is false, the event is dropped without any trace and LAST_ADD_TIME is left
     * unchanged.
     */
    private void postToEventsConsumeThread(final Event event) {
        if (MemoryUtils.canUpload()) {
            LAST_ADD_TIME = System.currentTimeMillis();
            if (mAesEncrypter != null) {
                if (mAesEncrypter instanceof TPAAesEncrypter) {
                    // The version id is set before the task runs, so it is already on the event
                    // when encryptParams replaces the param.
                    event.setEncryptVersionId(((TPAAesEncrypter)mAesEncrypter).getEncryptVersionId());
                }
            }

            mEventsConsumeThreadHandler.post(() -> {
                //打印上报的事件
                TPALog.printEvent(event);
                //event中的加密参数加密
                Event encryptedEvent = encryptParams(event);
                // A null result means encryption failed and the event is not stored, but the
                // threshold check below still runs.
                if (encryptedEvent != null) {
                    mTADatabase.addEvent(encryptedEvent);
                }

                if (mNeedUseThresholdCommitMethod) {
                    executeThresholdMethod();
                }
            });
        }
    }

    public long getLAST_ADD_TIME() {
        return LAST_ADD_TIME;
    }

    /**
     * Clears the last-add time whether collection is being turned on or off.
     */
    public void resetLastAddTime(boolean isTPAEnabled) {
        LAST_ADD_TIME = 0;
        mIsTPAEnabled = isTPAEnabled;
    }

    /**
     * Runs on the consume thread after each stored event; with 19 events stored nothing happens,
     * and with 20 or more every further event posts another "thr" commit request.
     */
    private void executeThresholdMethod() {
        long currentEventsCount = mTADatabase.getEventsCount();
        if (currentEventsCount >= 20L) {
            TACommitBus.getDefault().postToCommit("thr");
        }
    }

    /**
     * The event is changed in place and returned. On failure, or when mAesEncrypter is null, the
     * exception is printed and null is returned so the event is not stored.
     */
    private Event encryptParams(Event event){
        try {
            String params = event.getEncryptedParam();
            // Only the encrypted-param field is replaced; the same Event object is returned.
            event.setEncryptedParam(mAesEncrypter.encrypt(params));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return  event;
    }
}

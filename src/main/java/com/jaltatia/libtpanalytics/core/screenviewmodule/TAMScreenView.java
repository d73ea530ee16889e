/*
 * Builds "screen_view" events from screen names and hands them to TAMEvent, which drops them while
 * collection is off. The three entry points differ only in which ScreenViewParams fields they
 * fill. Foreground state is tracked through didEnterBackGround and willEnterForeground. While the
 * app is in the foreground, each submitted screen view also resets the shared UserEngagementTimer.
 */
package com.jaltatia.libtpanalytics.core.screenviewmodule;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jaltatia.libtpanalytics.bean.ReadableMap;
import com.jaltatia.libtpanalytics.bean.ScreenViewParams;
import com.jaltatia.libtpanalytics.core.TAModule;
import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.core.eventmodule.TAMEvent;
import com.jaltatia.libtpanalytics.core.timer.UserEngagementTimer;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.factory.EventFactory;
import com.jaltatia.libtpanalytics.factory.ParamsContainer;

public class TAMScreenView extends TAModule {

    private TAMEvent mTAMEvent;

    /**
     * Starts true, so no screen view resets the engagement timer until willEnterForeground is
     * called.
     */
    private boolean mIsBackGround = true;

    public TAMScreenView(TAModuleContext TAModuleContext, TAMEvent tamEvent) {
        super(TAModuleContext);
        this.mTAMEvent = tamEvent;
    }

    //---------------------------------------------    公有接口     ---------------------------------------------

    //埋点页面相关事件（页面名）
    public void didScreenChange(String className) {
        ParamsContainer<ScreenViewParams> screenViewParams = new ParamsContainer<>("screen_view", mTAModuleContext);
        ScreenViewParams params = new ScreenViewParams(className);
        screenViewParams.setParams(params);

        Event event = EventFactory.createEvent(screenViewParams, null);
        if (event != null) {
            mTAMEvent.addScreenViewEvent(event);
            // Screen views made in the background are still submitted; only the timer reset is
            // skipped.
            if (!mIsBackGround) {
                UserEngagementTimer.getInstance().resetTimer();
            }
        }
    }

    //埋点页面相关事件（包名 & 页面名）
    public void didScreenChange(String packageName, String className) {
        ParamsContainer<ScreenViewParams> screenViewParams = new ParamsContainer<>("screen_view", mTAModuleContext);
        ScreenViewParams params = new ScreenViewParams(className);
        // The package name goes into the screen-class field, while className is passed to the
        // constructor.
        params.setScreenClass(packageName);
        screenViewParams.setParams(params);

        Event event = EventFactory.createEvent(screenViewParams, null);
        if (event != null) {
            mTAMEvent.addScreenViewEvent(event);
            if (!mIsBackGround) {
                UserEngagementTimer.getInstance().resetTimer();
            }
        }
    }



    //埋点页面相关事件（之前页面包名 & 页面名，现页面包名 & 页面名，事件自定义属性）
    public void addScreenViewEvent(String lastScreenClassName, String lastScreenName, String screenClassName, String screenName, @Nullable ReadableMap params) {
        // Both the current screen class and the current screen name are required; if either is
        // null or empty, nothing is recorded and the timer is not reset.
        if (!TextUtils.isEmpty(screenClassName) && !TextUtils.isEmpty(screenName)) {
            ParamsContainer<ScreenViewParams> screenViewParams = new ParamsContainer<>("screen_view", mTAModuleContext);
            ScreenViewParams params1 = new ScreenViewParams();
            params1.setScreenClass(screenClassName);
            params1.setScreenName(screenName);
            // The previous screen values are optional and stay unset when empty.
            if (!TextUtils.isEmpty(lastScreenClassName)) {
                params1.setLastScreenClass(lastScreenClassName);
            }
            if (!TextUtils.isEmpty(lastScreenName)) {
                params1.setLastScreenName(lastScreenName);
            }
            screenViewParams.setParams(params1);

            // Custom attributes from params, which may be null, are passed to
            // createCustomScreenViewEvent instead of the null used by the other entry points.
            Event event = EventFactory.createCustomScreenViewEvent(screenViewParams, params);

            mTAMEvent.addScreenViewEvent(event);

            if (!mIsBackGround) {
                UserEngagementTimer.getInstance().resetTimer();
            }
        }
    }

    public void didEnterBackGround() {
        mIsBackGround = true;
    }

    public void willEnterForeground() {
        mIsBackGround = false;
    }

}

package com.jaltatia.libtpanalytics.core.gaeventmodule;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.jaltatia.libtpanalytics.bean.ReadableMap;
import com.jaltatia.libtpanalytics.core.TAModule;
import com.jaltatia.libtpanalytics.core.TPAnalyticsConstants;
import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.core.eventmodule.TAMEvent;
import com.jaltatia.libtpanalytics.core.timer.UserEngagementTimer;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.factory.EventFactory;
import com.jaltatia.libtpanalytics.factory.ParamsContainer;
import com.jaltatia.libtpanalytics.utils.encrypt.FireBaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom events and Google-Analytics-style "ga_event" events. A GA event's params are its category and the bundle's
 * values; it may also be appended to the local file, and in the foreground it restarts the engagement timer.
 */
public class TAMGAEvent extends TAModule {

    private static final String TAG = "tag";

    private TAMEvent mTAMEvent;
    private final List<String> mFilterTags = new ArrayList<>();
    private boolean mIsBackGround = true;

    public TAMGAEvent(TAModuleContext TAModuleContext, TAMEvent tamEvent) {
        super(TAModuleContext);
        this.mTAMEvent = tamEvent;
    }

    /**
     * A custom event named by the caller, with its extra info and no params.
     */
    public void addEvent(String eventName, ReadableMap extraInfo) {
        Event event = EventFactory.createEvent(new ParamsContainer<>(eventName, mTAModuleContext), extraInfo);
        if (event != null) {
            mTAMEvent.addEvent(event);
        }
    }

    /**
     * Every value of the bundle, as text, next to the category.
     */
    public void addGAEvent(String category, Bundle bundle, @Nullable ReadableMap extraInfo, boolean isNeedStore) {
        addGAEvent(category, bundle, getAllParams(category, bundle), extraInfo, isNeedStore);
    }

    /**
     * The v1 form: category, action, label and value only.
     */
    public void addGAEventV1(String category, Bundle bundle, @Nullable ReadableMap extraInfo, boolean isNeedStore) {
        JsonObject params = new JsonObject();
        params.addProperty(FireBaseUtils.CATEGORY, category);
        params.addProperty(FireBaseUtils.ACTION, bundle.getString(TPAnalyticsConstants.EVENT_ACTION));
        params.addProperty(FireBaseUtils.LABEL, bundle.getString(TPAnalyticsConstants.EVENT_LABEL));
        Object value = bundle.get(TPAnalyticsConstants.EVENT_VALUE);
        params.addProperty("value", value == null ? null : String.valueOf(value));
        addGAEvent(category, bundle, params, extraInfo, isNeedStore);
    }

    /**
     * While filter tags are set, only events whose tag is among them are recorded.
     */
    public void addGAEventWithTag(String category, Bundle bundle, String tag, @Nullable ReadableMap extraInfo, boolean isNeedStore) {
        synchronized (mFilterTags) {
            if (!mFilterTags.isEmpty() && !mFilterTags.contains(tag)) {
                return;
            }
        }
        JsonObject params = getAllParams(category, bundle);
        params.addProperty(TAG, tag);
        addGAEvent(category, bundle, params, extraInfo, isNeedStore);
    }

    public void setGAEventFilterTags(List<String> filterTags) {
        synchronized (mFilterTags) {
            mFilterTags.clear();
            mFilterTags.addAll(filterTags);
        }
    }

    public void didEnterBackGround() {
        mIsBackGround = true;
    }

    public void willEnterForeground() {
        mIsBackGround = false;
    }

    private void addGAEvent(String category, Bundle bundle, JsonObject params, @Nullable ReadableMap extraInfo, boolean isNeedStore) {
        ParamsContainer<JsonObject> paramsContainer = new ParamsContainer<>(TPAnalyticsConstants.EID_GA_EVENT, mTAModuleContext);
        paramsContainer.setParams(params);
        Event event = EventFactory.createEvent(paramsContainer, extraInfo);
        if (event != null) {
            mTAMEvent.addGAEvent(event);
        }
        if (isNeedStore) {
            FireBaseUtils.storeGAEventDataToFile(category, bundle);
        }
        if (!mIsBackGround) {
            UserEngagementTimer.getInstance().resetTimer();
        }
    }

    private JsonObject getAllParams(String category, Bundle bundle) {
        JsonObject params = new JsonObject();
        params.addProperty(FireBaseUtils.CATEGORY, category);
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                params.addProperty(key, String.valueOf(value));
            }
        }
        return params;
    }
}

package com.jaltatia.libtpanalytics.interfaces;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.libtpanalytics.bean.ReadableMap;
import com.jaltatia.libtpanalytics.core.define.TPAContext;

import java.util.List;

/**
 * Entry point for the analytics library; init is expected before events are added, enable and
 * disable toggle collection as a whole.
 */
public interface ITPAnalytics {

    void init(TPAContext context);

    void setUUID(String uuid);

    void addEvent(@NonNull String eventId, @NonNull ReadableMap attributes);

    void disable();

    void enable();

    void setAccountId(String accountId);

    void setCloudUserName(String cloudUserName);

    /**
     * 禁用 ScreenChangeEventAnalytics 功能
     */
    void disableScreenChangeEventAnalytics();

    /**
     * 使能 ScreenChangeEventAnalytics 功能
     */
    void enableScreenChangeEventAnalytics();

    void clearServiceUrl();

    void disableUploadWhenLowMemory();

    /**
     * 记录屏幕打开event事件
     */
    void addScreenViewEvent(String screenName, String screenClass, @NonNull String subjectName, @NonNull String cloudDeviceId, @Nullable ReadableMap attributes);

    void debugCommit();

    void enableGAEventStoreToLocal(boolean enable);

    /**
     * 设置事件类别的筛选标签列表
     *
     * @param tags GA事件类别的标签
     */
    void setGAEventFilterTags(@NonNull List<String> tags);

    /**
     * Android v1版本的GA事件添加方法
     *
     * @param category 事件类别
     * @param bundle   事件的Key-Value集合
     */
    void addGAEventV1(@NonNull String category, @NonNull Bundle bundle);

    void addGAEventV1(@NonNull String category, @NonNull Bundle bundle, @Nullable ReadableMap attributes);

    /**
     * Android GA事件默认添加方法
     *
     * @param category 事件类别
     * @param bundle   事件的Key-Value集合
     */
    void addGAEvent(@NonNull String category, @NonNull Bundle bundle);

    /**
     * Android GA事件添加方法
     *
     * @param category 事件类别
     * @param bundle   事件的Key-Value集合
     * @param tag      事件的标签
     */
    void addGAEventWithTag(@NonNull String category, @NonNull Bundle bundle, @NonNull String tag);
}

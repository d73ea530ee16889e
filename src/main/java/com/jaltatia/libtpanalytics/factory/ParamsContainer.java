package com.jaltatia.libtpanalytics.factory;

import com.jaltatia.libtpanalytics.core.define.TAModuleContext;

/**
 * An event id, the module context to stamp the event from, and the params that EventFactory stores encrypted.
 */
public class ParamsContainer<T> {
    private final String eventName;
    private final TAModuleContext moduleContext;
    private T params;

    public ParamsContainer(String eventName, TAModuleContext moduleContext) {
        this.eventName = eventName;
        this.moduleContext = moduleContext;
    }

    public String getEventName() {
        return eventName;
    }

    public TAModuleContext getModuleContext() {
        return moduleContext;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}

package com.jaltatia.libtpanalytics.core;

import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.factory.EventFactory;
import com.jaltatia.libtpanalytics.factory.ParamsContainer;

/**
 * Base for the analytics modules that TPAnalytics keeps in its module list and notifies whenever
 * collection is switched on or off.
 */
public class TAModule {

    protected TAModuleContext mTAModuleContext;

    public TAModule(TAModuleContext TAModuleContext) {
        this.mTAModuleContext = TAModuleContext;
    }

    /**
     * Notify this module that whether the global data collecting is enabled.
     * it will be invoked when init SDK or data enabled has changed
     *
     * @param enabled the global data collecting is enabled or not
     */
    protected void didDataConnectionEnabled(boolean enabled){

    }

    /** An event of the given name with this module's context and no extra information. */
    protected Event createEvent(String eventName) {
        return EventFactory.createEvent(new ParamsContainer<>(eventName, mTAModuleContext), null);
    }
}

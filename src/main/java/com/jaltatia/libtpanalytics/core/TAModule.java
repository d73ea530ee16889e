package com.jaltatia.libtpanalytics.core;

import com.jaltatia.libtpanalytics.core.define.TAModuleContext;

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
}

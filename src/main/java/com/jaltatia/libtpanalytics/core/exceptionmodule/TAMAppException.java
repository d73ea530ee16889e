package com.jaltatia.libtpanalytics.core.exceptionmodule;

import com.jaltatia.libtpanalytics.bean.ExceptionParams;
import com.jaltatia.libtpanalytics.core.TAModule;
import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.core.eventmodule.TAMEvent;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.factory.EventFactory;
import com.jaltatia.libtpanalytics.factory.ParamsContainer;

/**
 * Reports uncaught exceptions as "app_exception" events through the shared TAMEvent.
 */
public class TAMAppException extends TAModule {

    private CrashHandler mCrashHandler;
    private TAMEvent mTAMEvent;

    public TAMAppException(TAModuleContext TAModuleContext, TAMEvent tamEvent) {
        super(TAModuleContext);
        this.mTAMEvent = tamEvent;
        // mTAExceptionListener is assigned by its field initializer before this constructor body
        // runs, so the handler never gets null.
        mCrashHandler = new CrashHandler(mTAExceptionListener);
    }

    private CrashHandler.TAExceptionListener mTAExceptionListener = new CrashHandler.TAExceptionListener() {
        @Override
        public void onReceiveException(String errorDetail) {
            ParamsContainer<ExceptionParams> exceptionParamsContainer = new ParamsContainer<>("app_exception", mTAModuleContext);
            // The timestamp is in whole seconds as a string; 1700000000123 ms becomes
            // "1700000000".
            ExceptionParams params = new ExceptionParams(errorDetail, System.currentTimeMillis() / 1000 + "");
            exceptionParamsContainer.setParams(params);
            Event event = EventFactory.createEvent(exceptionParamsContainer, null);
            // A null event from the factory is skipped without a report; any other event is still
            // dropped if TAMEvent is disabled.
            if (event != null) {
                mTAMEvent.addAppExceptionEvent(event);
            }
        }
    };

    @Override
    protected void didDataConnectionEnabled(boolean isEnabled) {

    }

}

package com.jaltatia.libtpanalytics.core.applaunchmodule;

import com.jaltatia.libtpanalytics.core.TAModule;
import com.jaltatia.libtpanalytics.core.TPAnalyticsConstants;
import com.jaltatia.libtpanalytics.core.commitmodule.TACommitBus;
import com.jaltatia.libtpanalytics.core.define.TAConfiguration;
import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.core.define.TASessionManager;
import com.jaltatia.libtpanalytics.core.eventmodule.TAMEvent;
import com.jaltatia.libtpanalytics.database.bean.Event;
import com.jaltatia.libtpanalytics.utils.TPASharedPreferences;

/**
 * Records the launch once the first configuration is done: a new session, "os_update" and "app_update" when the
 * system or app version differs from the last launch, then "app_launch" and a launch commit.
 */
public class TAMAppLaunch extends TAModule {

    private TAMEvent mTAMEvent;

    public TAMAppLaunch(TAModuleContext TAModuleContext, TAMEvent tamEvent) {
        super(TAModuleContext);
        this.mTAMEvent = tamEvent;
    }

    public void didFirstConfigureDone() {
        TASessionManager.getInstance().updateSessionID();
        TAConfiguration configuration = mTAModuleContext.getTaConfiguration();
        TPASharedPreferences preferences = TPASharedPreferences.getInstance(mTAModuleContext.getAppContext());

        // Nothing is recorded as an update on the first launch, when no version was stored yet.
        String lastOsVer = preferences.getOsVersion();
        if (!lastOsVer.isEmpty() && !lastOsVer.equals(configuration.getOsVer())) {
            Event event = createEvent(TPAnalyticsConstants.EID_OS_UPDATE);
            if (event != null) {
                mTAMEvent.addOSUpdateEvent(event);
            }
        }
        String lastAppVer = preferences.getAppVersion();
        if (!lastAppVer.isEmpty() && !lastAppVer.equals(configuration.getAppVer())) {
            Event event = createEvent(TPAnalyticsConstants.EID_APP_UPDATE);
            if (event != null) {
                mTAMEvent.addAppUpdateEvent(event);
            }
        }
        preferences.putOsVersion(configuration.getOsVer());
        preferences.putAppVersion(configuration.getAppVer());

        Event event = createEvent(TPAnalyticsConstants.EID_APP_LAUNCH);
        if (event != null) {
            mTAMEvent.addAppLaunchEvent(event);
        }
        TACommitBus.getDefault().postToCommit(TPAnalyticsConstants.COMMIT_METHOD_LAUNCH);
    }
}

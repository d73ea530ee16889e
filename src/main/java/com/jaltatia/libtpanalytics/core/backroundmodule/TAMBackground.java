package com.jaltatia.libtpanalytics.core.backroundmodule;

import com.jaltatia.libtpanalytics.core.TAModule;
import com.jaltatia.libtpanalytics.core.TPAnalyticsConstants;
import com.jaltatia.libtpanalytics.core.commitmodule.TACommitBus;
import com.jaltatia.libtpanalytics.core.define.TAModuleContext;
import com.jaltatia.libtpanalytics.core.define.TASessionManager;
import com.jaltatia.libtpanalytics.core.eventmodule.TAMEvent;
import com.jaltatia.libtpanalytics.core.timer.CommitEventsTimer;
import com.jaltatia.libtpanalytics.core.timer.UserEngagementTimer;
import com.jaltatia.libtpanalytics.database.bean.Event;

/**
 * Session start, enter background and enter foreground events, and the commits they and the commit timer set off.
 */
public class TAMBackground extends TAModule {

    private TAMEvent mTAMEvent;

    public TAMBackground(TAModuleContext TAModuleContext, TAMEvent tamEvent) {
        super(TAModuleContext);
        this.mTAMEvent = tamEvent;
    }

    public void addSessionStartEvent() {
        TASessionManager.getInstance().updateSessionID();
        Event event = createEvent(TPAnalyticsConstants.EID_SESSION_START);
        if (event != null) {
            mTAMEvent.addSessionStartEvent(event);
        }
    }

    /**
     * Engagement stops counting in the background; the events stored so far are committed.
     */
    public void didEnterBackGround() {
        UserEngagementTimer.getInstance().cancelTimer();
        Event event = createEvent(TPAnalyticsConstants.EID_ENTER_BACKGROUND);
        if (event != null) {
            mTAMEvent.addEnterBackgroundEvent(event);
        }
        TACommitBus.getDefault().postToCommit(TPAnalyticsConstants.COMMIT_METHOD_BG);
    }

    public void willEnterForeground() {
        Event event = createEvent(TPAnalyticsConstants.EID_ENTER_FOREGROUND);
        if (event != null) {
            mTAMEvent.addEnterForegroundEvent(event);
        }
        UserEngagementTimer.getInstance().resetTimer();
        TACommitBus.getDefault().postToCommit(TPAnalyticsConstants.COMMIT_METHOD_FOREGROUND);
    }

    /**
     * The commit timer fires once per start, so it is started again for the next interval.
     */
    public void notifyCommitTimerFinished() {
        TACommitBus.getDefault().postToCommit(TPAnalyticsConstants.COMMIT_METHOD_TIMER);
        CommitEventsTimer.getInstance().resetTimer();
    }

    @Override
    protected void didDataConnectionEnabled(boolean enabled) {
        if (!enabled) {
            TASessionManager.getInstance().reset();
        }
    }
}

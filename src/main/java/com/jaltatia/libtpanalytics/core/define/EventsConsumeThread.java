/*
 * Provides one shared background thread with a looper, started as soon as the class is loaded.
 */
package com.jaltatia.libtpanalytics.core.define;

import android.os.HandlerThread;

public class EventsConsumeThread extends HandlerThread {
    public final static EventsConsumeThread eventsConsumeThread = new EventsConsumeThread("EventsConsumer");

    private EventsConsumeThread(String name) {
        super(name);
        start();
    }
}

package logger;

import android.os.Handler;

/** Queues each line on a handler, whose thread does the writing. */
public class HandlerLogSink implements LogSink {
    private final Handler handler;

    public HandlerLogSink(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void log(int priority, String tag, String message) {
        handler.sendMessage(handler.obtainMessage(priority, message));
    }
}

package logger;

/** Where finished log lines are written. */
public interface LogSink {
    void log(int priority, String tag, String message);
}

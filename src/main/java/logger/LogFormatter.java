package logger;

/** Turns a log call into a finished line and passes it on. */
public interface LogFormatter {
    void log(int priority, String tag, String message);
}

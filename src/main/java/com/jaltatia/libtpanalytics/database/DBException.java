package com.jaltatia.libtpanalytics.database;

/**
 * Unchecked, so callers need not declare it.
 */
public class DBException extends RuntimeException{

    /**
     * Constructs a new {@code Exception} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public DBException(String detailMessage) {
        super(detailMessage);
    }
}

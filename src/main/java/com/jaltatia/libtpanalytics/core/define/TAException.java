/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.jaltatia.libtpanalytics.core.define;

public class TAException extends RuntimeException {
    public TAException(String msg) {
        super(msg);
    }
}

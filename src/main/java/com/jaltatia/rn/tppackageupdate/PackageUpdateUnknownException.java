/*
 * Unchecked exception that carries only a message string, with no cause.
 */
package com.jaltatia.rn.tppackageupdate;

public class PackageUpdateUnknownException extends RuntimeException {
    public PackageUpdateUnknownException(String message) {
        super(message);
    }
}

/*
 * Two FTP connection modes, active or passive, as plain enum constants.
 */
package com.jaltatia.base.lib.model;

public enum FtpMode {
    ACTIVE, PASSIVE
}

package com.jaltatia.cloud.define;

/**
 * Registration state of a cloud account.
 */
public enum EnumAccountStatus {
    ACCOUNT_STATUS_UNREGISTERED
}

package com.jaltatia.cloud.bean.common;

/**
 * Base of the result beans of the account calls, carried as the result of a CloudResult.
 */
public class CloudBusinessResult {
}

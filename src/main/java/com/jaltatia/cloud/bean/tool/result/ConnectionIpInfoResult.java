package com.jaltatia.cloud.bean.tool.result;

/**
 * The public IP address the cloud sees the phone's connection come from, with its location.
 */
public class ConnectionIpInfoResult extends IpLocationResult {
}

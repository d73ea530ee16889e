package com.jaltatia.base.entity.wireless.acceptance;

import java.io.Serializable;

/**
 * acceptance config
 */
public class AcceptanceConfig implements Serializable {

    /*ping测试项是否开启*/
    public boolean pingStatue = true;
    /*公共Ping测试次数*/
    public String pingCount = "5";
    /*公共Ping测试地址*/
    public String pingAddress = "www.bing.com";
    /*信号强度项是否开启*/
    public boolean rssiStatue = true;
    /*信号强度测试次数*/
    public String rssiCount = "5";
    /*同频干扰项是否开启*/
    public boolean sameInterferenceStatue = false;
    /*同频干扰最小RSSI*/
    public String minSameInterferenceRssi = "-50";
    /*同频干扰限制个数*/
    public String sameInterferenceLimit = "1";
    /*邻频干扰项是否开启*/
    public boolean neighborInterferenceStatue = false;
    /*邻频干扰最小RSSI*/
    public String minNeighborInterferenceRssi = "-50";
    /*邻频干扰限制个数*/
    public String neighborInterferenceLimit = "4";
    /*网络连通性项是否开启*/
    public boolean webConnectivityStatue = true;
    /*网络连通性测试次数*/
    public String webConnectivityCount = "5";
    /*网络连通性测试地址*/
    public String webConnectivityAddress = "www.bing.com";
    /*网络连通性延迟限制*/
    public String webConnectivityDelayLimit = "6000";
    /*AP连通性项是否开启*/
    public boolean apConnectivityStatue = false;
    /*AP连通性测试次数*/
    public String apConnectivityCount = "5";
    /*AP连通性延迟限制*/
    public String apConnectivityDelayLimit = "5000";
    /*互联网测速项是否开启*/
    public boolean internetSpeedStatue = true;
    /*互联网测速测试次数*/
    public String internetSpeedCount = "1";
    /*本地测速项是否开启*/
    public boolean lanSpeedStatue = false;
    /*本地测速测试次数*/
    public String lanSpeedCount = "1";
    /*本地测速服务器*/
    public String lanSpeedServerAddress = "";
}

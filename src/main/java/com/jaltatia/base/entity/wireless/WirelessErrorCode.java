/*
 * Holds integer result codes for wireless operations: zero means success and each failure is a
 * distinct negative value from -1000 to -1006, so returned codes can be compared against these
 * constants.
 */
package com.jaltatia.base.entity.wireless;

public class WirelessErrorCode {

    /** 操作成功*/
    public static final int SUCCESS = 0;

    /** 获取测速数据失败异常*/
    public static final int GET_SPEED_TEST_DATA_FAILED = -1000;

    /** 当前没有频率信息*/
    public static final int NO_FREQUENCY_INFO = -1001;

    /** 无线不可用*/
    public static final int WIFE_INAVAILABLE = -1002;

    /** 干扰测试异常*/
    public static final int INTERFERENCE_TEST_ERROR = -1003;

    /** 网络测试异常*/
    public static final int WEB_TEST_ERROR = -1004;

    /** ap测试异常*/
    public static final int AP_TEST_ERROR = -1005;

    /** 参数异常*/
    public static final int PARAM_ERROR = -1006;

}

package com.jaltatia.base.entity.wireless.acceptance;

import java.io.Serializable;

/**
 * 配置页面的层级
 */
public enum ConfigLayoutLayer implements Serializable {
    /**
     * 第一层
     */
    FirstLayer,
    /**
     * 第二层
     */
    SecondLayer,
    /**
     * 第三层
     */
    ThirdLayer
}

/*
 * Common contract: clear() empties whatever data a repository holds.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

interface Repository {
    /**
     * 清除仓库内数据
     */
    fun clear()
}

/*
 * Two places an upload chunk can be held: memory or a file.
 */
package com.jaltatia.base.lib.model;

/**
 * 上传测试时存储文件块（Chunk）的类型
 */
public enum UploadStorageType {
    RAM_STORAGE,
    FILE_STORAGE
}

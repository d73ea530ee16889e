package com.jaltatia.cloud.core.repository;

import androidx.annotation.NonNull;

/**
 * Something that keeps its own ViewModelStore of repositories.
 */
public interface StoreOwner {
    @NonNull
    ViewModelStore getStore();
}

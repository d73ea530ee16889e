/*
 * Maps string keys to Repository instances. get returns null for an unknown key, and put calls
 * onCleared on whatever the key held before, even the same instance.
 */
package com.jaltatia.cloud.core.repository;

import java.util.HashMap;

public class ViewModelStore {
    private final HashMap<String, Repository> entries = new HashMap<>();

    final Repository get(String key) {
        return entries.get(key);
    }

    final void put(String key, Repository viewModel) {
        Repository oldViewModel = entries.put(key, viewModel);
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }
}

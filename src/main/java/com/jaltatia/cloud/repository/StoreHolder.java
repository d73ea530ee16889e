/*
 * Supplies a ViewModelStore to sessions that do not own one. A static map keeps one StoreHolder
 * per AccountSession, created on the first request and returned on each later one.
 */
package com.jaltatia.cloud.repository;

import androidx.annotation.NonNull;

import app.session.AccountSession;

import com.jaltatia.cloud.core.repository.StoreOwner;
import com.jaltatia.cloud.core.repository.ViewModelStore;

import java.util.HashMap;
import java.util.Map;

public class StoreHolder implements StoreOwner {

    private final ViewModelStore store = new ViewModelStore();
    private static final StoreHolderMap storeHolderMap = new StoreHolderMap();

    public static StoreHolder getInstance(AccountSession accountContext) {
        return storeHolderMap.getOrCreate(accountContext);
    }

    @Override
    public @NonNull
    ViewModelStore getStore() {
        return store;
    }

    static class StoreHolderMap {
        /**
         * Keyed by the session's equals and hashCode. No entry is ever removed, so every session
         * seen here stays referenced along with its repositories.
         */
        private final Map<AccountSession, StoreHolder> instances = new HashMap<>();

        StoreHolder getOrCreate(AccountSession context) {
            // A null result means no holder exists yet. The new holder is kept, so later calls
            // with the same session get the same store.
            StoreHolder instance = instances.get(context);
            if (instance != null) {
                return instance;
            }

            StoreHolder newInstance = new StoreHolder();
            instances.put(context, newInstance);
            return newInstance;
        }

        private StoreHolderMap() {
        }

    }
}

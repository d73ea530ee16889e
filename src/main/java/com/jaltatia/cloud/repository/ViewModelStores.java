/*
 * Chooses the repository store for a session: the session's own store when it implements
 * StoreOwner, otherwise the one StoreHolder keeps for it.
 */
package com.jaltatia.cloud.repository;

import androidx.annotation.NonNull;

import app.session.AccountSession;

import com.jaltatia.cloud.core.repository.StoreOwner;
import com.jaltatia.cloud.core.repository.ViewModelStore;

public class ViewModelStores {

    @NonNull
    public static ViewModelStore getViewModelStore(@NonNull AccountSession accountContext) {
        if (accountContext instanceof StoreOwner) {
            return ((StoreOwner) accountContext).getStore();
        }

        // Reached only for sessions that are not StoreOwners.
        return StoreHolder.getInstance(accountContext).getStore();
    }
}

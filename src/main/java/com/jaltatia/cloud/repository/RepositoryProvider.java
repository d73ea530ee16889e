/*
 * Gives each AccountSession its own cached repositories. A provider is built on every call with
 * the session as factory, but instances persist because the session's store holds them.
 */
package com.jaltatia.cloud.repository;

import androidx.annotation.NonNull;

import app.session.AccountSession;

import com.jaltatia.cloud.core.repository.ViewModelProvider;

public class RepositoryProvider {

    public static <T extends AccountRepository> T getRepository(@NonNull AccountSession owner, @NonNull Class<T> modelClass) {
        return getViewModelProvider(owner).getViewModel(modelClass);
    }

    public static ViewModelProvider getViewModelProvider(@NonNull AccountSession owner) {
        return new ViewModelProvider(owner, ViewModelStores.getViewModelStore(owner));
    }


}

/*
 * Returns the Repository cached under a key in a ViewModelStore, or builds one with a Factory and
 * caches it. getViewModel builds a key from the class's canonical name and passes it to
 * getViewModelByKey. That method reuses the stored entry when it is an instance of the requested
 * class, and otherwise creates a new one and stores it, which calls onCleared on any entry it
 * displaces. NewInstanceFactory calls a no-argument constructor, and AndroidViewModelFactory
 * passes its RetrofitClient to a one-argument constructor.
 */
package com.jaltatia.cloud.core.repository;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

import network.RetrofitClient;

public class ViewModelProvider {
    /**
     * Evaluates to "ViewModelProvider.DefaultKey", which marks the keys built by getViewModel.
     */
    private static final String defaultKeyPrefix = ViewModelProvider.class.getSimpleName() + ".DefaultKey";

    private final Factory factory;
    private final ViewModelStore store;

    public ViewModelProvider(@NonNull Factory factory, @NonNull ViewModelStore store) {
        this.factory = factory;
        this.store = store;
    }

    @NonNull
    public <T extends Repository> T getViewModel(@NonNull Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no stable key can be built for
        // them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // For example, com.x.FooRepository gets the key
        // "ViewModelProvider.DefaultKey:com.x.FooRepository", giving one cached instance per class
        // in each store.
        return getViewModelByKey(defaultKeyPrefix + ":" + canonicalName, modelClass);
    }

    @NonNull
    public <T extends Repository> T getViewModelByKey(@NonNull String key, @NonNull Class<T> modelClass) {
        Repository viewModel = store.get(key);

        // isInstance is false for null, so both a missing key and an entry of another class lead
        // to creation, and the other entry is then replaced.
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        } else {
            Repository newViewModel = factory.createInstance(modelClass);
            store.put(key, newViewModel);
            //noinspection unchecked
            return (T) newViewModel;
        }
    }

    public interface Factory {
        @NonNull
        <T extends Repository> T createInstance(@NonNull Class<T> modelClass);
    }

    public static class NewInstanceFactory implements ViewModelProvider.Factory {

        @Override
        public @NonNull
        <T extends Repository> T createInstance(@NonNull Class<T> modelClass) {
            try {
                // Requires an accessible no-argument constructor; either reflection failure is
                // rethrown unchecked with the class named.
                return modelClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    public static class AndroidViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        protected final RetrofitClient retrofitClient;

        /**
         * 此处暂不判断是否为空，此处只能为有效值
         */
        public AndroidViewModelFactory(RetrofitClient retrofitClient) {
            this.retrofitClient = retrofitClient;
        }

        @NonNull
        @Override
        public <T extends Repository> T createInstance(@NonNull Class<T> modelClass) {
            if (Repository.class.isAssignableFrom(modelClass)) {
                try {
                    // Requires a public constructor taking exactly one RetrofitClient, since
                    // getConstructor only finds public constructors. Any lookup or construction
                    // failure is wrapped in a RuntimeException.
                    return modelClass.getConstructor(RetrofitClient.class).newInstance(retrofitClient);
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            return super.createInstance(modelClass);
        }
    }
}

/*
 * Base for repositories. It keeps the given RetrofitClient for subclasses, and its empty onCleared
 * runs when a store replaces the instance.
 */
package com.jaltatia.cloud.core.repository;

import network.RetrofitClient;

public abstract class Repository {

    protected final RetrofitClient mRetrofitClient;

    public Repository(RetrofitClient retrofitClient) {
        mRetrofitClient = retrofitClient;
    }

    protected void onCleared() {

    }
}

/*
 * Declares a Koin module describing how each repository and cache is built; single definitions are
 * created once and shared, while factory ones produce a fresh instance on every lookup.
 */
package com.jaltatia.lib.networktoolsbox.common.di

import com.jaltatia.lib.networktoolsbox.common.repository.ClientScanRepository
import com.jaltatia.lib.networktoolsbox.common.repository.CloudRepository
import com.jaltatia.lib.networktoolsbox.common.repository.DataBaseStorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.GuidingRepository
import com.jaltatia.lib.networktoolsbox.common.repository.StorageRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiInterferRepository
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

import cache.WifiCache

val repositoryModule = module {
    single { WifiRepository() }
    single { GuidingRepository() }
    factory { StorageRepository(androidApplication()) }
    factory { ClientScanRepository(get()) }
    // The AccountContext is resolved from the container by type, so accountContextModule must be
    // loaded alongside this module or the lookup fails.
    factory { CloudRepository(get()) }
    factory { DataBaseStorageRepository(get()) }
    factory { WifiInterferRepository() }
    single { WifiCache() }
}

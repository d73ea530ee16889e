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

import scope.ScopeHelper

import org.koin.dsl.module

import client.CloudClient

import service.CloudServiceFactory

import cache.WifiCache

val repositoryModule = module {
    single { WifiRepository() }
    single { GuidingRepository() }
    factory { StorageRepository(ScopeHelper.resolve(this)) }
    factory { ClientScanRepository(get()) }
    // The CloudClient is resolved from the container by type, so a definition for it must be
    // loaded alongside this module or the lookup fails.
    factory { CloudServiceFactory.create(get<CloudClient>(), CloudRepository::class.java) }
    factory { DataBaseStorageRepository(get()) }
    factory { WifiInterferRepository() }
    single { WifiCache() }
}

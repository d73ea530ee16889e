/*
 * Declares a Koin module that registers no view-model definitions.
 */
package com.jaltatia.lib.networktoolsbox.common.di

import org.koin.dsl.module

val viewModelModule = module {
}

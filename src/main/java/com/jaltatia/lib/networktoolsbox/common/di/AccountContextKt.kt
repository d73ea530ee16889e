/*
 * Declares a Koin module that binds AccountContext as a singleton taken from caller-supplied
 * parameters.
 */
package com.jaltatia.lib.networktoolsbox.common.di

import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import org.koin.dsl.module

/**
 * Provides the account context handed in as the first definition parameter.
 */
val accountContextModule = module {
    single { (context: AccountContext) ->
        context
    }
}

/*
 * Values a host needs from its owner: developer mode, packages and entry module.
 */
package com.jaltatia.rn.core

import com.facebook.react.ReactPackage

interface ReactNativeHostProvider {
    val useDeveloperSupport: Boolean
    val packages: MutableList<ReactPackage>
    val jsMainModuleName: String
}

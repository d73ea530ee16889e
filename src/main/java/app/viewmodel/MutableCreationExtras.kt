/*
 * Mutable extras that copy the entries of the initial extras at construction, then read and write
 * their own map by key.
 */
package app.viewmodel

import app.viewmodel.CreationExtras.EmptyCreationExtras
import app.viewmodel.CreationExtras.ExtrasKey

class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) : CreationExtras() {
    init {
        this.map.putAll(initialExtras.map)
    }

    override fun <T> get(key: ExtrasKey<T>): T? {
        return this.map[key] as? T
    }

    /**
     * Setting null stores a null entry instead of removing the key.
     */
    operator fun <T> set(key: ExtrasKey<T>, t: T?) {
        this.map[key] = t
    }
}

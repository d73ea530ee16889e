/*
 * A base holder for typed extras looked up by ExtrasKey, with an empty singleton that always
 * yields null.
 */
package app.viewmodel

abstract class CreationExtras {
    val map: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()
    abstract operator fun <T> get(key: ExtrasKey<T>): T?
    interface ExtrasKey<T>
    object EmptyCreationExtras : CreationExtras() {
        override fun <T> get(key: ExtrasKey<T>): T? = null
    }
}

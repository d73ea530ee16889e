/*
 * Single-method fun interface, so a lambda can implement getValue.
 */
package app.delegate

import kotlin.reflect.KProperty

fun interface ReadOnlyProperty<T, V> {
    fun getValue(thisRef: T, property: KProperty<*>): V
}

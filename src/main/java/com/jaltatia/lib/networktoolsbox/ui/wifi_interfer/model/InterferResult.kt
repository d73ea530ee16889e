/*
 * Base for interference results; its fields are transient, and subclasses override them with their
 * own.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model

open class  InterferResult(
    @Transient
    open val id: Long? = null,
    @Transient
    open val testType: String,
    @Transient
    open val time: Long?,
    @Transient
    open val location: String? = null) {
}

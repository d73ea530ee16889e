/*
 * Unregisters the activity result launcher in launcherRef when the observed lifecycle is
 * destroyed, then detaches itself; launcherRef must be assigned before then, or the lateinit read
 * throws.
 */
package com.jaltatia.apps.design.media

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class StartContractObserver(): LifecycleEventObserver {

    lateinit var launcherRef : Ref.ObjectRef<ActivityResultLauncher<Any>>
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_DESTROY == event) {
            launcherRef.element?.unregister()
            source.lifecycle.removeObserver(this)
        }
    }
}

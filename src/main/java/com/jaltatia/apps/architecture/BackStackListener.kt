/*
 * Abstract base for the listeners that receive fragment lifecycle callbacks.
 */
package com.jaltatia.apps.architecture

import androidx.fragment.app.FragmentManager

abstract class BackStackListener : FragmentManager.FragmentLifecycleCallbacks() {
}

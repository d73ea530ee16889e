/*
 * Creates view models by comparing the requested class exactly against the registered initializers
 * and calling the last match with the creation extras. The single-argument create passes the empty
 * extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) :
    ViewModelProvider.Factory {
    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var value: T? = null
        // The last initializer registered for the class wins
        for (viewModelInitializer in this.initializers) {
            // Uses exact class equality, so a subclass or superclass never matches, and a later
            // match overwrites an earlier result even with null.
            if (viewModelInitializer.viewModelClass == modelClass) {
                @Suppress("UNCHECKED_CAST")
                value = viewModelInitializer.initializer(extras) as? T
            }
        }
        // Throws when nothing matched or when the last matching initializer returned null or the
        // wrong type.
        return value ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, CreationExtras.EmptyCreationExtras)
}

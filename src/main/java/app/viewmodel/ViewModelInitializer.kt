/*
 * Pairs a view model class with the function that builds it from creation extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.jvm.functions.Function1 as ValueConsumer

class ViewModelInitializer<T : ViewModel>(
    val viewModelClass: Class<T>,
    val initializer: ValueConsumer<app.viewmodel.CreationExtras, T?>,)

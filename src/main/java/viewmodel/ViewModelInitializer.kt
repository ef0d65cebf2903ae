/*
 * Pairs a ViewModel class with an optional lambda that builds it from creation extras, for
 * matching in InitializerViewModelFactory.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

class ViewModelInitializer<T : ViewModel>(
    val clazz: KClass<T>,
    val initializer: ((extras: CreationExtras) -> T?)?
)

/*
 * Builds a ViewModel by finding the first initializer whose clazz equals the requested class and
 * invoking its lambda with the given creation extras.
 */
package viewmodel

import androidx.datastore.preferences.protobuf.j_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class InitializerViewModelFactory(vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        val modelKClass = modelClass.kotlin as KClass<T>
        // When several initializers share a class, only the first one listed is used.
        val initializer = initializers.firstOrNull { it.clazz == modelKClass }
        // A missing initializer, a null lambda and a null result all fail the following require
        // with IllegalArgumentException.
        val viewModel = initializer?.initializer?.invoke(extras) as T?
        require(viewModel != null) { "No initializer set for given class ${modelKClass.qualifiedName}" }
        return viewModel
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        j_2.b(modelClass)
        throw NullPointerException()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return j_2.a(this, modelClass, extras) as T
    }

}

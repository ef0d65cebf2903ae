/*
 * Function object that returns the activity's default ViewModel creation extras. Every kind,
 * listed or not, ends in the same property read, so kind never changes the result.
 */
package app.alarm.wiring

import androidx.activity.ComponentActivity as HostActivity
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelExtras

class CreationExtrasLambda(
    val activity: HostActivity,
    val kind: Int,
) : () -> Any {

    fun creationExtras(): ViewModelExtras {
        return when (kind) {
            0 -> activity.defaultViewModelCreationExtras
            1 -> activity.defaultViewModelCreationExtras
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelCreationExtras
            else -> activity.defaultViewModelCreationExtras
        }
    }

    /**
     * Each branch delegates to creationExtras, so the extras are read from the activity when this
     * is invoked, not when the object is built.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> creationExtras()
            1 -> creationExtras()
            2 -> creationExtras()
            3 -> creationExtras()
            else -> creationExtras()
        }
    }
}

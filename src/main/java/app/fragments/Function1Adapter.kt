/*
 * Lets a Kotlin function act as a Play services success listener. Every index, listed or not,
 * passes the result to the same function and discards its return value.
 */
package app.fragments

import com.google.android.gms.tasks.OnSuccessListener

class Function1Adapter constructor(private val index: Int, private val function: (result: Any?) -> Any) : OnSuccessListener<Any?> {

    override fun onSuccess(result: Any?) {
        when (index) {
            0 -> function(result)
            1->function(result)
            2->function(result)
            3->function(result)
            4->function(result)
            5->function(result)

            else->function(result)
        }
    }
}

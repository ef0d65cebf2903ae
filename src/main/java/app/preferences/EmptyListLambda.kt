/*
 * A migration producer that ignores the context and supplies no migrations.
 */
package app.preferences

import android.content.Context

object EmptyListLambda : (Context) -> List<Any> {
    override fun invoke(it: Context): List<Any> = emptyList()
}

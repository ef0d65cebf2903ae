package adapter

import android.widget.Filter
import com.galnenor.prayer_alarm.fragments.settings.model.BaseAdapterModel

/**
 * Filters ListFooterHandler's rows: the items of allItems whose text contains the query (all of
 * them for an empty query) become its items.
 */
class ListFooterFilter(private val adapter: ListFooterHandler) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val query = constraint?.toString() ?: ""
        // Runs on a background thread, so it only reads allItems. The shown rows in items change
        // only in publishResults, on the main thread.
        val matches = adapter.allItems.filter { query.isEmpty() || it.checkStrContain(query) }
        return FilterResults().apply {
            values = matches
            count = matches.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        // Cleared before the cast, so results that are not a list leave no rows shown.
        adapter.items.clear()
        (results?.values as? List<BaseAdapterModel>)?.let { adapter.items.addAll(it) }
        adapter.notifyDataSetChanged()
    }
}

/*
 * Rebuilds a TabLayout from a ViewPager2 adapter. populateTabs removes all tabs, creates one per
 * adapter item, lets configurationStrategy set each tab up by position and adds it unselected,
 * then selects the tab matching the pager's current item. With a null adapter the layout is left
 * with no tabs.
 */
package app.tablayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import kotlin.math.min

class TabLayoutMediator(
    val tabLayout: TabLayout,
    val viewPager: ViewPager2,
    val configurationStrategy: (tab: TabLayout.Tab, position: Int) -> Unit
) {
    var adapter: RecyclerView.Adapter<*>? = null
    var autoRefresh = false

    fun populateTabs() {
        tabLayout.removeAllTabs()

        adapter?.let { adapter ->
            val adapterCount = adapter.itemCount
            for (i in 0 until adapterCount) {
                val tab = tabLayout.newTab()
                configurationStrategy(tab, i)
                tabLayout.addTab(tab, false)
            }

            // Make sure we reflect the currently set ViewPager item
            if (adapterCount > 0) {
                // Clamped to the last tab: current item 5 with 3 tabs selects tab 2.
                val currItem = min(viewPager.currentItem, tabLayout.tabCount - 1)
                if (currItem != tabLayout.selectedTabPosition) {
                    tabLayout.selectTab(tabLayout.getTabAt(currItem))
                }
            }
        }
    }
}

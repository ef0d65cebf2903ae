package d0

import app.reminder.ui.DateTimeSelectorSheet
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Gives each tab of a sheet's pager its icon and title; kind 22 is the date/time sheet.
 */
class TabConfigStrategy(private val owner: Any, private val kind: Int) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Every kind takes this branch, so owner must be a DateTimeSelectorSheet or the cast
        // throws.
        when (kind) {
            else -> {
                val adapter = (owner as DateTimeSelectorSheet).adapterViewPager
                // icons and titles are indexed by page position, so both need an entry for every
                // page.
                tab.setIcon(adapter.icons[position])
                tab.text = adapter.titles[position]
            }
        }
    }
}

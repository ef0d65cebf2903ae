package e8

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a ViewPager2 with a tab each: the fragment, the tab's icon and its title, in the order
 * they were added. The pages are children of [host], so they can share its view models.
 */
class ViewPagerAdapter(host: Fragment) : FragmentStateAdapter(host) {
    /**
     * fragments, icons and titles are parallel lists.
     */
    val fragments = ArrayList<Fragment>()
    val icons = ArrayList<Int>()
    val titles = ArrayList<String>()

    /**
     * The three lists grow together, so one position indexes a page, its icon and its title.
     */
    fun addFragment(iconRes: Int, fragment: Fragment, title: String) {
        icons.add(iconRes)
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}

/*
 * Feeds a RecyclerView in one of two fixed modes picked by the constructor used: mode 0 shows
 * CategoryItemModel rows as checkable text, any other mode shows SearchReminderItem rows with an
 * optional section header. The mode is stored once in viewType and every adapter method branches
 * on it, so the rows in items must match the mode or the casts in onBindViewHolder throw. A tap on
 * any row passes that row's item to onItemClick; the caller decides what changes and must refresh
 * the adapter itself. In the search mode searchText must hold a String before binding, because it
 * is cast to one.
 */
package app.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AppUtils
import app.binding.DividerListBinding
import app.binding.ViewSwitchBinding
import app.reminder.db.SearchReminderItem
import app.alarm.wiring.BindingViewHolder
import com.galnenor.prayer_alarm.R

/**
 * viewType 0 lists the reminder time choices of [SelectReminderTimeFragment],
 * any other viewType lists reminder search results.
 */
class ReminderSelectAdapter private constructor(
    private val viewType: Int,
    private val items: List<Any>,
    var searchText: Any
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mode 0 keeps the fragment in searchText, which only the search branch reads, and keeps the
     * list by reference, so later edits to that list show after a refresh.
     */
    constructor(fragment: SelectReminderTimeFragment, items: ArrayList<CategoryItemModel>) : this(
        0,
        items,
        fragment
    )

    /**
     * The search mode starts with an empty search text; callers set searchText before binding so
     * the hashtag lookup below can match anything.
     */
    constructor(items: ArrayList<SearchReminderItem>) : this(1, items, "")


    /**
     * Assigned by the owner after construction; while it is null, taps do nothing.
     */
    var onItemClick: ((item: Any) -> Unit)? = null


    /**
     * Both modes count every element of items, so the list must hold only rows of the type its
     * mode expects.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> {
                items.size
            }
            else -> {
                items.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val item = items[position] as CategoryItemModel
                val viewHolder = holder as BindingViewHolder
                ((viewHolder.binding as ViewSwitchBinding).label as CheckedTextView).apply {
                    setText(item.labelRes)
                    isChecked = item.selected
                    AppUtils.setClickAction(this, {
                        onItemClick?.invoke(item)
                    })
                    setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (item.selected) (R.drawable.ic_check_small) else 0,
                        0
                    )
                }
            }
            else -> {
                val searchText = this.searchText as String
                val searchReminder = items[position] as SearchReminderItem
                val viewHolder = holder as BindingViewHolder
                val binding = viewHolder.binding as DividerListBinding


                // A selected row opens a section: its header is shown with the tasks or tags
                // title, chosen by visible, while other rows hide the header so a recycled view
                // does not keep an old one.
                if(searchReminder.selected ) {
                    (binding.list as TextView).apply {
                        visibility=View.VISIBLE
                       setText( if(searchReminder.visible) R.string.tasks else R.string.tags)
                    }
                }else
                {
                    AppUtils.hideView(binding.list as TextView)
                }

                AppUtils.setClickAction(binding.layout,
                {
                    onItemClick?.invoke(
                        searchReminder
                    )
                })

                // A visible row shows the reminder name; otherwise it shows the last hashtag equal
                // to the search text ignoring case, e.g. tags [work, Home] with search "home" show
                // Home, and no match or null tags show an empty string.
                binding.second.text= if(searchReminder.visible) searchReminder.reminder.name
                else
                    searchReminder.reminder.hashTags
                    ?.lastOrNull { it.equals(searchText, ignoreCase = true) }?:""
                binding.first.text = searchReminder.category?.name
            }
        }

    }

    /**
     * Branches on the adapter's own mode rather than the viewType argument, so each mode uses a
     * single holder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_reminder_select_time,
                        parent, false) ?: throw NullPointerException("rootView")
                // The inflated root must itself be a CheckedTextView, since it is passed both as
                // the root and as the label.
                return BindingViewHolder(
                    ViewSwitchBinding(view, view as CheckedTextView, 1)
                )

            }
            else -> {
                // Inflated with no parent, so the root's XML layout params are not applied; each
                // child is looked up by id, and a missing one fails at once with its resource
                // name.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_reminder_search_item,null,false)
                val layoutItem = view.findViewById<LinearLayout>(R.id.layoutItem)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutItem))
                val tvItemCategory = view.findViewById<TextView>(R.id.tvItemCategory)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvItemCategory))
                val tvItemTitle = view.findViewById<TextView>(R.id.tvItemTitle)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvItemTitle))
                val tvListTitle = view.findViewById<TextView>(R.id.tvListTitle)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvListTitle))
                return BindingViewHolder(
                    DividerListBinding(

                        view as ConstraintLayout,
                        layoutItem,
                        tvItemCategory,
                        tvItemTitle,
                        tvListTitle
                    )
                )
            }

        }


    }


}

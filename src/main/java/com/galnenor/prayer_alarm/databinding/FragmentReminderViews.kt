package com.galnenor.prayer_alarm.databinding

/** The search button of fragment_reminder (btnSearch), held in the container slot. */
val FragmentReminderBinding.btnSearch get() = container

/** The category grid of fragment_reminder (gridCategoryList), held in the grid slot. */
val FragmentReminderBinding.gridCategoryList get() = grid

/** Inflates fragment_reminder and binds its search button and category grid. */
fun inflateFragmentReminder(inflater: android.view.LayoutInflater): FragmentReminderBinding {
    // Inflated without a parent and not attached; the caller adds the root.
    val root = inflater.inflate(com.galnenor.prayer_alarm.R.layout.fragment_reminder, null, false)
    // btnSearch must be a LinearLayout and gridCategoryList a GridView, or these casts throw. So
    // does a root that is not a ConstraintLayout.
    return FragmentReminderBinding(root as androidx.constraintlayout.widget.ConstraintLayout, root.findViewById(com.galnenor.prayer_alarm.R.id.btnSearch), root.findViewById(com.galnenor.prayer_alarm.R.id.gridCategoryList))
}

package app.reminder.ui

/*
 * The injection entry points of the reminder fragments; the fragment component
 * (app.alarm.wiring.AppComponentImpl) implements each.
 */

/** HiltFragmentBase kind 2's. */
interface ReminderPlainComponent

/** HiltFragmentBase kind 3's (ReminderDetailsSheet). */
interface ReminderEventComponent

/** HiltFragmentBase kind 4's (RepetitionSheet). */
interface ReminderLogComponent

/** HiltFragmentBase kind 5's (DateTimeSelectorSheet). */
interface ReminderLoggedComponent

/** HiltFragmentBase kind 6's (AddCategoryBottomSheet). */
interface ReminderSimpleComponent

/** BaseHiltFragment kind 0's. */
interface ReminderEditComponent

/** CategoryListActionFragment's. */
interface CategoryListComponent

/** FragmentReminder's. */
interface FragmentReminderComponent

/** FragmentAddReminder's. */
interface FragmentAddReminderComponent

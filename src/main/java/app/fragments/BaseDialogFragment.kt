package app.fragments

import app.reminder.ui.BaseHiltFragment

/** Base of the week-days dialog: the injected dialog base of its kind, which sets its toaster. */
abstract class BaseDialogFragment : BaseHiltFragment(1)

package app.reminder.ui

/** The click and observer callbacks of the repetition sheet: [RepeatOptionListener]. */
typealias fragmentClickListener = RepeatOptionListener

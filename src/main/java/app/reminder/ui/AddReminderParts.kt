package app.reminder.ui

/** The date and time picker sheet of the add-reminder screen: [DateTimeSelectorSheet]. */
typealias TimePickerSheet = DateTimeSelectorSheet

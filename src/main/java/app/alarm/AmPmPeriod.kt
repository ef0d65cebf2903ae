package app.alarm

/**
 * The half of the day the time picker's 12-hour wheel stands for; label is the marker the
 * "hh:mm a" pattern reads back.
 */
enum class AmPmPeriod(val label: String) {
    /**
     * Each label must equal the marker "hh:mm a" reads back, e.g. "AM" in "06:30 AM".
     */
    AM("AM"),
    PM("PM"),
}

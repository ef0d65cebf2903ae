package app.fragments

/**
 * How [CalendarFragment] shows its days: the scrollable month grid, or the one-month strip of
 * the week mode.
 */
enum class ViewMode {
    /**
     * Declaration order sets ordinal(); reordering changes each constant's ordinal.
     */
    MONTH_MODE,
    WEEK_MODE
}

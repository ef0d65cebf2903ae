package app.alarm

/**
 * A permission PermissionChecker found missing; label names it in logs and dialogs.
 */
enum class PermissionType(val label: String) {
    /**
     * Labels are display text in logs and dialogs, so renaming one changes what users see.
     */
    permission_notify("Notification"),
    permission_exact_alarm("Exact Alarm"),
    permission_use_full_screen("Full Screen Intent"),
    permission_use_exact_alarm("Use Exact Alarm"),
    permission_fine_location("Fine Location"),
}

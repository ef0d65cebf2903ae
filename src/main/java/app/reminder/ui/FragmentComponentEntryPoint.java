/*
 * Empty type that BaseHiltFragment casts its component to for non-zero kinds before reaching the
 * application component.
 */
package app.reminder.ui;

public interface FragmentComponentEntryPoint {
}

/*
 * Empty interface declaring no members, usable only as a type tag.
 */
package app.reminder.ui;

public interface MarkerComponent {
}

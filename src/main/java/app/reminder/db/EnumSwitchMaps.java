/*
 * Builds three lookup tables once, when the class is initialized, one each for the priority flag,
 * custom repeat type and repeat type enums. Each table turns a constant's ordinal into a small
 * case number. A switch can index a table with value.ordinal() and branch on the number stored
 * there, so the case numbering does not depend on the order the constants are declared in. Any
 * entry left unset holds 0, which matches no numbered case.
 */
package app.reminder.db;

import com.galnenor.prayer_alarm.fragments.reminder.model.CustomRepeatType;
import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag;
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType;

/** Ordinal-to-case lookup tables for switches over the reminder model enums. */
public abstract class EnumSwitchMaps {
  /**
   * Indexed by ReminderPriorityFlag ordinal: HIGH is 1, MEDIUM 2, LOW 3.
   */
  public static final int[] $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$ReminderPriorityFlag;
  public static final int[] $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$CustomRepeatType;
  public static final int[] $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$RepeatType;

  static {
    // The table is sized from values().length, so every ordinal of the enum as loaded is a valid
    // index.
    int[] priorityMap = new int[ReminderPriorityFlag.values().length];
    // Each assignment has its own try. A constant missing from the enum at run time raises
    // NoSuchFieldError for that entry alone, leaving it 0 while the later entries are still
    // filled.
    try {
      priorityMap[ReminderPriorityFlag.HIGH.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      priorityMap[ReminderPriorityFlag.MEDIUM.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      priorityMap[ReminderPriorityFlag.LOW.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$ReminderPriorityFlag = priorityMap;
    // Same scheme for CustomRepeatType, from EVERYDAY as 1 through EVERY_YEAR as 4.
    int[] customRepeatMap = new int[CustomRepeatType.values().length];
    try {
      customRepeatMap[CustomRepeatType.EVERYDAY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      customRepeatMap[CustomRepeatType.EVERY_WEEK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      customRepeatMap[CustomRepeatType.EVERY_MONTH.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      customRepeatMap[CustomRepeatType.EVERY_YEAR.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$CustomRepeatType = customRepeatMap;
    // RepeatType gets seven case numbers, from EVERY_HOUR as 1 through CUSTOM as 7.
    int[] repeatMap = new int[RepeatType.values().length];
    try {
      repeatMap[RepeatType.EVERY_HOUR.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      repeatMap[RepeatType.EVERYDAY.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      repeatMap[RepeatType.EVERY_WEEK.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      repeatMap[RepeatType.EVERY_MONTH.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      repeatMap[RepeatType.EVERY_YEAR.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      repeatMap[RepeatType.WEEKEND_DAYS.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      repeatMap[RepeatType.CUSTOM.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$RepeatType = repeatMap;
  }
}

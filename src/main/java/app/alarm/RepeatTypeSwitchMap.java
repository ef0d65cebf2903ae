/*
 * Builds int lookup tables for switch statements, giving each enum slot a case number from 1
 * upward; a slot left at 0 matches no case. Each write sits in its own try block catching
 * NoSuchFieldError, so an enum constant that is missing at runtime leaves that slot 0 instead of
 * failing class initialisation. All tables are filled once, in the static initialiser, before
 * either public field is read.
 */
package app.alarm;

import com.galnenor.prayer_alarm.fragments.reminder.model.CustomRepeatType;
import com.galnenor.prayer_alarm.fragments.reminder.model.RepeatType;

import enums.EnumCompanion;

import repeat.RepeatMode;

public abstract class RepeatTypeSwitchMap {

    public static final int[] $SwitchMap$repeat$RepeatMode;
    public static final int[] $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$RepeatType;

    static {
        // Slots 0, 1 and 2 are filled by fixed position rather than by ordinal lookup, getting
        // case numbers 1, 2 and 3; RepeatMode.COMPANION is read before the second and third
        // writes.
        int[] repeatModeMap = new int[RepeatMode.values().length];
        try {
            repeatModeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            EnumCompanion companion = RepeatMode.COMPANION;
            repeatModeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            EnumCompanion companion = RepeatMode.COMPANION;
            repeatModeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        int[] customRepeatTypeMap = new int[CustomRepeatType.values().length];
        try {
            customRepeatTypeMap[CustomRepeatType.EVERYDAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            customRepeatTypeMap[CustomRepeatType.EVERY_WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            customRepeatTypeMap[CustomRepeatType.EVERY_MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            customRepeatTypeMap[CustomRepeatType.EVERY_YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$repeat$RepeatMode = repeatModeMap;
        // The eight RepeatType constants get 1 to 8 in the order written here, whatever their
        // ordinals: EVERY_WEEK gets 4 and CUSTOM gets 8.
        int[] repeatTypeMap = new int[RepeatType.values().length];
        try {
            repeatTypeMap[RepeatType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            repeatTypeMap[RepeatType.EVERY_HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            repeatTypeMap[RepeatType.EVERYDAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            repeatTypeMap[RepeatType.EVERY_WEEK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            repeatTypeMap[RepeatType.EVERY_MONTH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            repeatTypeMap[RepeatType.EVERY_YEAR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            repeatTypeMap[RepeatType.WEEKEND_DAYS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            repeatTypeMap[RepeatType.CUSTOM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$RepeatType = repeatTypeMap;
    }
}

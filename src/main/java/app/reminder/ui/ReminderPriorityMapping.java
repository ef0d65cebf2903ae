/*
 * Maps each ReminderPriorityFlag ordinal to a fixed switch index so switches over the enum can
 * branch on a number.
 */
package app.reminder.ui;

import com.galnenor.prayer_alarm.fragments.reminder.model.ReminderPriorityFlag;

/** Switch indices for ReminderPriorityFlag, tolerant of constants missing at runtime. */
public abstract class ReminderPriorityMapping {
    public static final int[] $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$ReminderPriorityFlag;

    static {
        // Sized to the enum at class load, with every slot starting at 0. HIGH gets 1, MEDIUM 2
        // and LOW 3; any other constant stays 0.
        int[] indices = new int[ReminderPriorityFlag.values().length];
        try {
            // Each constant is guarded separately, so one that is absent leaves only its own slot
            // at 0 while the others are still filled.
            indices[ReminderPriorityFlag.HIGH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[ReminderPriorityFlag.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            indices[ReminderPriorityFlag.LOW.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$ilyn$prayer_alarm$fragments$reminder$model$ReminderPriorityFlag = indices;
    }
}

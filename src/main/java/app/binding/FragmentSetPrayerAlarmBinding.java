/*
 * Holds the views of the prayer-alarm setup screen, whose single layout carries two alternative
 * time sections. One adjusts the time around the prayer's time, the other sets up a new alarm with
 * a title and a nested picker. Both are followed by the shared repeat, sound, snooze, vibrate and
 * save controls. The private constructor looks up each view by id once, and the repeat switch and
 * day checkboxes are then exposed a second time under short names that point to the same objects.
 * inflate is the only way to create the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_set_alarm: the prayer alarm's time with the 5-minute steps and the
 * before/after offset, or title and time picker for a new alarm; then repeat days, ringtone,
 * snooze, vibrate and save.
 */
public final class FragmentSetPrayerAlarmBinding implements ViewBinding {
  public final ScrollView root;

  public final LinearLayout layoutAdjustAlarmTime;
  public final TextView tvTime;
  public final Button btnMinus5Min;
  public final Button btnPlus5Min;
  public final TextView tvOffset;
  public final RadioButton rbBefore;
  public final RadioButton rbAfter;
  public final LinearLayout layoutNewAlarmTime;
  public final EditText etAlarmTitle;
  public final TextView errEtAlarmTitle;
  public final FrameLayout nestedTimePicker;
  public final SwitchCompat switchRepeatOnOff;
  public final CheckBox btnRepeatAlarmSunday;
  public final CheckBox btnRepeatAlarmMonday;
  public final CheckBox btnRepeatAlarmTuesday;
  public final CheckBox btnRepeatAlarmWednesday;
  public final CheckBox btnRepeatAlarmThursday;
  public final CheckBox btnRepeatAlarmFriday;
  public final CheckBox btnRepeatAlarmSaturday;
  public final LinearLayout btnSelectSound;
  public final TextView tvRingtone;
  public final SwitchCompat switchSnooze;
  public final SwitchCompat switchVibrate;
  public final Button btbSaveAlarm;

  /** The same views, under the names the screen's callbacks read them by. */
  public final SwitchCompat swEnabled;
  public final CheckBox cbDay1;
  public final CheckBox cbDay2;
  public final CheckBox cbDay3;
  public final CheckBox cbDay4;
  public final CheckBox cbDay5;
  public final CheckBox cbDay6;
  public final CheckBox cbDay7;

  /**
   * Every lookup runs against the ScrollView root; a missing id leaves its field null with no
   * error.
   */
  private FragmentSetPrayerAlarmBinding(ScrollView root) {
    this.root = root;
    // Views of the adjust-time section: the shown time, the minus and plus buttons, the offset
    // text and the before/after radio pair.
    this.layoutAdjustAlarmTime = root.findViewById(R.id.layout_adjust_alarm_time);
    this.tvTime = root.findViewById(R.id.tv_time);
    this.btnMinus5Min = root.findViewById(R.id.btn_minus_5_min);
    this.btnPlus5Min = root.findViewById(R.id.btn_plus_5_min);
    this.tvOffset = root.findViewById(R.id.tv_offset);
    this.rbBefore = root.findViewById(R.id.rb_before);
    this.rbAfter = root.findViewById(R.id.rb_after);
    // The new-alarm section follows: its container, title field, title error text and picker host.
    this.layoutNewAlarmTime = root.findViewById(R.id.layout_new_alarm_time);
    this.etAlarmTitle = root.findViewById(R.id.et_alarm_title);
    this.errEtAlarmTitle = root.findViewById(R.id.err_et_alarm_title);
    this.nestedTimePicker = root.findViewById(R.id.nested_time_picker);
    this.switchRepeatOnOff = root.findViewById(R.id.switch_repeat_on_off);
    this.btnRepeatAlarmSunday = root.findViewById(R.id.btn_repeat_alarm_sunday);
    this.btnRepeatAlarmMonday = root.findViewById(R.id.btn_repeat_alarm_monday);
    this.btnRepeatAlarmTuesday = root.findViewById(R.id.btn_repeat_alarm_tuesday);
    this.btnRepeatAlarmWednesday = root.findViewById(R.id.btn_repeat_alarm_wednesday);
    this.btnRepeatAlarmThursday = root.findViewById(R.id.btn_repeat_alarm_thursday);
    this.btnRepeatAlarmFriday = root.findViewById(R.id.btn_repeat_alarm_friday);
    this.btnRepeatAlarmSaturday = root.findViewById(R.id.btn_repeat_alarm_saturday);
    this.btnSelectSound = root.findViewById(R.id.btn_select_sound);
    this.tvRingtone = root.findViewById(R.id.tv_ringtone);
    this.switchSnooze = root.findViewById(R.id.switch_snooze);
    this.switchVibrate = root.findViewById(R.id.switch_vibrate);
    this.btbSaveAlarm = root.findViewById(R.id.btb_save_alarm);
    // swEnabled is the repeat switch itself, not a separate enable switch, so toggling through
    // either field changes the same view.
    this.swEnabled = switchRepeatOnOff;
    // Days are numbered from Sunday: cbDay1 is Sunday, cbDay4 Wednesday and cbDay7 Saturday. Code
    // that maps day numbers to boxes must keep this order.
    this.cbDay1 = btnRepeatAlarmSunday;
    this.cbDay2 = btnRepeatAlarmMonday;
    this.cbDay3 = btnRepeatAlarmTuesday;
    this.cbDay4 = btnRepeatAlarmWednesday;
    this.cbDay5 = btnRepeatAlarmThursday;
    this.cbDay6 = btnRepeatAlarmFriday;
    this.cbDay7 = btnRepeatAlarmSaturday;
  }

  /**
   * Detached inflation with no parent; the caller adds getRoot() to a container.
   */
  public static FragmentSetPrayerAlarmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSetPrayerAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_set_alarm, whose root must be a ScrollView for the cast to succeed.
    return new FragmentSetPrayerAlarmBinding((ScrollView) inflater.inflate(R.layout.fragment_set_alarm, parent, attachToParent));
  }

  /**
   * Returns ScrollView rather than View, so callers can scroll it without a cast.
   */
  @Override
  public ScrollView getRoot() {
    return root;
  }
}

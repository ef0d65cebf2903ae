/*
 * Inflates the add-alarm screen and holds its views as public final fields, looked up by id once
 * in the private constructor so the screen never searches the tree again. The seven day checkboxes
 * and the repeat switch can each be reached under two names. Both fields of a pair point to one
 * view object, so checking a box through cbMonday is also seen through btnRepeatAlarmMonday.
 * Callers must go through inflate, which supplies the ScrollView root.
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
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_add_alarm: title, embedded time picker, repeat days, ringtone, snooze,
 * vibrate, save and (when editing) delete.
 */
public final class FragmentAddAlarmBinding implements ViewBinding {
  public final ScrollView root;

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
  public final Button btnDelete;

  /** The same views, under the names the screen's callbacks read them by. */
  public final SwitchCompat switchRepeat;
  public final CheckBox cbSunday;
  public final CheckBox cbMonday;
  public final CheckBox cbTuesday;
  public final CheckBox cbWednesday;
  public final CheckBox cbThursday;
  public final CheckBox cbFriday;
  public final CheckBox cbSaturday;

  /**
   * Every lookup runs against the ScrollView root; findViewById returns null for an id the layout
   * lacks, so such a field is simply null rather than an error.
   */
  private FragmentAddAlarmBinding(ScrollView root) {
    this.root = root;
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
    this.btnDelete = root.findViewById(R.id.btn_delete);
    // These alias assignments must stay after the lookups above, because they copy the references
    // already found there.
    this.switchRepeat = switchRepeatOnOff;
    this.cbSunday = btnRepeatAlarmSunday;
    this.cbMonday = btnRepeatAlarmMonday;
    this.cbTuesday = btnRepeatAlarmTuesday;
    this.cbWednesday = btnRepeatAlarmWednesday;
    this.cbThursday = btnRepeatAlarmThursday;
    this.cbFriday = btnRepeatAlarmFriday;
    this.cbSaturday = btnRepeatAlarmSaturday;
  }

  /**
   * Builds a detached tree with a null parent and no attachment, so the caller must place
   * getRoot() itself, for example as a fragment's view.
   */
  public static FragmentAddAlarmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated view is cast to ScrollView, so the layout's root element must be one.
   */
  public static FragmentAddAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentAddAlarmBinding((ScrollView) inflater.inflate(R.layout.fragment_add_alarm, parent, attachToParent));
  }

  /**
   * Narrows the return type to ScrollView so callers need no cast.
   */
  @Override
  public ScrollView getRoot() {
    return root;
  }
}

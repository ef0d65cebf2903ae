/*
 * Keeps typed references to the twenty-six views of the quiet-mode setup screen: a ScrollView
 * root, the on/off and repeat switches, seven day toggles from Sunday to Saturday, the plus and
 * minus five-minute buttons, three mode rows each with its check box and status image, the save
 * button, two time labels, and the before and after check boxes. inflate builds the tree and hands
 * its root to bind. bind resolves each child by id in field order, then either builds the binding
 * or throws naming the first id that is missing. Every field is final and assigned once by the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_quite_mode_setup: the automatic quiet mode of one prayer (on/off, offset,
 * repeat days, mode, save).
 */
public final class QuiteModeSetupBinding implements ViewBinding {
  public final ScrollView root;

  public final SwitchCompat switchModeOnOff;

  public final SwitchCompat switchRepeat;

  /**
   * One CheckedTextView per day, Sunday first; a CheckedTextView holds a checked state but does
   * not toggle itself on click, so whoever handles the click must flip it.
   */
  public final CheckedTextView btnRepeatAlarmSunday;

  public final CheckedTextView btnRepeatAlarmMonday;

  public final CheckedTextView btnRepeatAlarmTuesday;

  public final CheckedTextView btnRepeatAlarmWednesday;

  public final CheckedTextView btnRepeatAlarmThursday;

  public final CheckedTextView btnRepeatAlarmFriday;

  public final CheckedTextView btnRepeatAlarmSaturday;

  public final TextView btnPlus5Min;

  public final TextView btnMinus5Min;

  /**
   * Each mode (silent, vibration, none) has three separate views: a row layout, a check box and a
   * status image, so a caller can update each part of a mode on its own.
   */
  public final LinearLayout btnSilent;

  public final LinearLayout btnVibration;

  public final LinearLayout btnNone;

  public final AppCompatCheckBox checkSilent;

  public final AppCompatCheckBox checkVibration;

  public final AppCompatCheckBox checkNone;

  public final ImageView imgSilentStatus;

  public final ImageView imgVibrationStatus;

  public final ImageView imgNoneStatus;

  public final TextView btnSaveMode;

  public final TextView tvAlarmTime;

  public final TextView tvAdjustingTime;

  /**
   * checkAfter and checkBefore are two independent check boxes rather than a RadioGroup, so
   * nothing in the binding keeps them mutually exclusive.
   */
  public final AppCompatCheckBox checkAfter;

  public final AppCompatCheckBox checkBefore;

  /**
   * Stores views that were already found without checking them; bind passes all twenty-six in
   * exactly this order, and arguments of the same type (nine CheckedTextView or TextView, five
   * AppCompatCheckBox) can be swapped without a compile error.
   */
  public QuiteModeSetupBinding(ScrollView root, SwitchCompat switchModeOnOff, SwitchCompat switchRepeat, CheckedTextView btnRepeatAlarmSunday, CheckedTextView btnRepeatAlarmMonday, CheckedTextView btnRepeatAlarmTuesday, CheckedTextView btnRepeatAlarmWednesday, CheckedTextView btnRepeatAlarmThursday, CheckedTextView btnRepeatAlarmFriday, CheckedTextView btnRepeatAlarmSaturday, TextView btnPlus5Min, TextView btnMinus5Min, LinearLayout btnSilent, LinearLayout btnVibration, LinearLayout btnNone, AppCompatCheckBox checkSilent, AppCompatCheckBox checkVibration, AppCompatCheckBox checkNone, ImageView imgSilentStatus, ImageView imgVibrationStatus, ImageView imgNoneStatus, TextView btnSaveMode, TextView tvAlarmTime, TextView tvAdjustingTime, AppCompatCheckBox checkAfter, AppCompatCheckBox checkBefore) {
    this.root = root;
    this.switchModeOnOff = switchModeOnOff;
    this.switchRepeat = switchRepeat;
    this.btnRepeatAlarmSunday = btnRepeatAlarmSunday;
    this.btnRepeatAlarmMonday = btnRepeatAlarmMonday;
    this.btnRepeatAlarmTuesday = btnRepeatAlarmTuesday;
    this.btnRepeatAlarmWednesday = btnRepeatAlarmWednesday;
    this.btnRepeatAlarmThursday = btnRepeatAlarmThursday;
    this.btnRepeatAlarmFriday = btnRepeatAlarmFriday;
    this.btnRepeatAlarmSaturday = btnRepeatAlarmSaturday;
    this.btnPlus5Min = btnPlus5Min;
    this.btnMinus5Min = btnMinus5Min;
    this.btnSilent = btnSilent;
    this.btnVibration = btnVibration;
    this.btnNone = btnNone;
    this.checkSilent = checkSilent;
    this.checkVibration = checkVibration;
    this.checkNone = checkNone;
    this.imgSilentStatus = imgSilentStatus;
    this.imgVibrationStatus = imgVibrationStatus;
    this.imgNoneStatus = imgNoneStatus;
    this.btnSaveMode = btnSaveMode;
    this.tvAlarmTime = tvAlarmTime;
    this.tvAdjustingTime = tvAdjustingTime;
    this.checkAfter = checkAfter;
    this.checkBefore = checkBefore;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * This is the only inflate overload here, so callers always pass a parent, which may be null
   * when attachToParent is false.
   */
  public static QuiteModeSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated ScrollView that bind needs;
    // the parent, when given, only supplies layout parameters until it is added below.
    View root = inflater.inflate(R.layout.fragment_quite_mode_setup, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of fragment_quite_mode_setup; a missing one fails with its resource name.
   */
  public static QuiteModeSetupBinding bind(View rootView) {
    // id is updated before each lookup, so when a break leaves the block it still names the view
    // that was not found; for example, if the switches and Sunday through Tuesday are found but
    // Wednesday is absent, id is R.id.btn_repeat_alarm_wednesday.
    int id;
    // Every failed lookup breaks out of this labeled block to the one shared throw after it.
    missingId: {
      id = R.id.switchModeOnOff;
      SwitchCompat switchModeOnOff = ViewBindings.findChildViewById(rootView, id);
      if (switchModeOnOff == null) {
        break missingId;
      }
      // The repeat switch is found under switch_repeat_on_off, not under its field name, so a
      // failure here reports that snake_case resource name.
      id = R.id.switch_repeat_on_off;
      SwitchCompat switchRepeat = ViewBindings.findChildViewById(rootView, id);
      if (switchRepeat == null) {
        break missingId;
      }
      // The day toggles use snake_case ids, from btn_repeat_alarm_sunday through
      // btn_repeat_alarm_saturday, which differ from the camelCase field names they fill.
      id = R.id.btn_repeat_alarm_sunday;
      CheckedTextView btnRepeatAlarmSunday = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatAlarmSunday == null) {
        break missingId;
      }
      id = R.id.btn_repeat_alarm_monday;
      CheckedTextView btnRepeatAlarmMonday = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatAlarmMonday == null) {
        break missingId;
      }
      id = R.id.btn_repeat_alarm_tuesday;
      CheckedTextView btnRepeatAlarmTuesday = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatAlarmTuesday == null) {
        break missingId;
      }
      id = R.id.btn_repeat_alarm_wednesday;
      CheckedTextView btnRepeatAlarmWednesday = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatAlarmWednesday == null) {
        break missingId;
      }
      id = R.id.btn_repeat_alarm_thursday;
      CheckedTextView btnRepeatAlarmThursday = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatAlarmThursday == null) {
        break missingId;
      }
      id = R.id.btn_repeat_alarm_friday;
      CheckedTextView btnRepeatAlarmFriday = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatAlarmFriday == null) {
        break missingId;
      }
      id = R.id.btn_repeat_alarm_saturday;
      CheckedTextView btnRepeatAlarmSaturday = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatAlarmSaturday == null) {
        break missingId;
      }
      // From here on the ids match the field names, so an error message names the field directly.
      id = R.id.btnPlus5Min;
      TextView btnPlus5Min = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus5Min == null) {
        break missingId;
      }
      id = R.id.btnMinus5Min;
      TextView btnMinus5Min = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus5Min == null) {
        break missingId;
      }
      id = R.id.btnSilent;
      LinearLayout btnSilent = ViewBindings.findChildViewById(rootView, id);
      if (btnSilent == null) {
        break missingId;
      }
      id = R.id.btnVibration;
      LinearLayout btnVibration = ViewBindings.findChildViewById(rootView, id);
      if (btnVibration == null) {
        break missingId;
      }
      id = R.id.btnNone;
      LinearLayout btnNone = ViewBindings.findChildViewById(rootView, id);
      if (btnNone == null) {
        break missingId;
      }
      id = R.id.checkSilent;
      AppCompatCheckBox checkSilent = ViewBindings.findChildViewById(rootView, id);
      if (checkSilent == null) {
        break missingId;
      }
      id = R.id.checkVibration;
      AppCompatCheckBox checkVibration = ViewBindings.findChildViewById(rootView, id);
      if (checkVibration == null) {
        break missingId;
      }
      id = R.id.checkNone;
      AppCompatCheckBox checkNone = ViewBindings.findChildViewById(rootView, id);
      if (checkNone == null) {
        break missingId;
      }
      id = R.id.imgSilentStatus;
      ImageView imgSilentStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgSilentStatus == null) {
        break missingId;
      }
      id = R.id.imgVibrationStatus;
      ImageView imgVibrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgVibrationStatus == null) {
        break missingId;
      }
      id = R.id.imgNoneStatus;
      ImageView imgNoneStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgNoneStatus == null) {
        break missingId;
      }
      id = R.id.btnSaveMode;
      TextView btnSaveMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveMode == null) {
        break missingId;
      }
      id = R.id.tvAlarmTime;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }
      id = R.id.tvAdjustingTime;
      TextView tvAdjustingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustingTime == null) {
        break missingId;
      }
      id = R.id.checkAfter;
      AppCompatCheckBox checkAfter = ViewBindings.findChildViewById(rootView, id);
      if (checkAfter == null) {
        break missingId;
      }
      id = R.id.checkBefore;
      AppCompatCheckBox checkBefore = ViewBindings.findChildViewById(rootView, id);
      if (checkBefore == null) {
        break missingId;
      }
      // Reached only when all twenty-five children were found; the cast makes a layout whose root
      // is not a ScrollView fail with ClassCastException instead of the missing-view error.
      return new QuiteModeSetupBinding((ScrollView) rootView, switchModeOnOff, switchRepeat, btnRepeatAlarmSunday, btnRepeatAlarmMonday, btnRepeatAlarmTuesday, btnRepeatAlarmWednesday, btnRepeatAlarmThursday, btnRepeatAlarmFriday, btnRepeatAlarmSaturday, btnPlus5Min, btnMinus5Min, btnSilent, btnVibration, btnNone, checkSilent, checkVibration, checkNone, imgSilentStatus, imgVibrationStatus, imgNoneStatus, btnSaveMode, tvAlarmTime, tvAdjustingTime, checkAfter, checkBefore);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

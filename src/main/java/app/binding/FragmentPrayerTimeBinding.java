/*
 * Holds the prayer-time screen's views for the screen code. The private constructor finds each by
 * id once under a LinearLayout root, and the two inflate methods are the only way to create the
 * binding. A field whose id is not in the layout stays null, and no error is raised here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_prayer_time: the prayer, its time, the countdown with its turning icon, the
 * alarm state and the alarm buttons.
 */
public final class FragmentPrayerTimeBinding implements ViewBinding {
  public final LinearLayout root;

  public final ImageView ivRotate;
  public final TextView tvPrayerName;
  public final TextView tvPrayerTime;
  public final TextView tvCountdown;
  public final TextView tvAlarmSetStatus;
  public final Button btnSetAlarmBefore15;
  public final Button btnSetCustomAlarm;
  public final Button btbDeleteAlarm;

  private FragmentPrayerTimeBinding(LinearLayout root) {
    this.root = root;
    this.ivRotate = root.findViewById(R.id.iv_rotate);
    this.tvPrayerName = root.findViewById(R.id.tv_prayer_name);
    this.tvPrayerTime = root.findViewById(R.id.tv_prayer_time);
    this.tvCountdown = root.findViewById(R.id.tv_countdown);
    this.tvAlarmSetStatus = root.findViewById(R.id.tv_alarm_set_status);
    this.btnSetAlarmBefore15 = root.findViewById(R.id.btn_set_alarm_before_15);
    this.btnSetCustomAlarm = root.findViewById(R.id.btn_set_custom_alarm);
    this.btbDeleteAlarm = root.findViewById(R.id.btb_delete_alarm);
  }

  /**
   * Detached inflation; the caller is responsible for adding getRoot() to a container.
   */
  public static FragmentPrayerTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPrayerTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflated result is cast to LinearLayout, so the layout's root element must be one.
    return new FragmentPrayerTimeBinding((LinearLayout) inflater.inflate(R.layout.fragment_prayer_time, parent, attachToParent));
  }

  /**
   * Returns the concrete root type, sparing callers a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}

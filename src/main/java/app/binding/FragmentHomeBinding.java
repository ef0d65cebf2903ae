/*
 * Binds the views of an already inflated home screen rather than inflating it: bind takes the root
 * view, and the constructor looks up each header, prayer, list and section view by id once. The
 * forbidden-time section is a nested LayoutForbiddenTimeBinding built from the included layout's
 * root, not a plain view. Its three text views are therefore reached as
 * layoutForbiddenTime.tvForbiddenSunrise32 and so on.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;
import com.galnenor.prayer_alarm.widget.SunPositionView;

/**
 * Binding of fragment_home: the header, the sun arc, the current/next prayer, the prayer list, the
 * forbidden times and the alarm and reminder lists, under a ScrollView root.
 */
public final class FragmentHomeBinding implements ViewBinding {
  public final ScrollView root;
  public final ImageView tvClockHour;
  public final TextView tvDateGregory;
  public final TextView tvHijriDate;
  public final TextView tvLocation;
  public final SunPositionView sunPositionView;
  public final TextView tvPrayerName;
  public final TextView tvPrayerHour;
  public final TextView tvPrayerMinute;
  public final TextView tvPrayerAmPm;
  public final TextView tvRemainingTime;
  public final RecyclerView rcPrayerTime;
  public final LayoutForbiddenTimeBinding layoutForbiddenTime;
  public final LinearLayout layoutAlarmList;
  public final RecyclerView rcAlarmList;
  public final LinearLayout layoutUpcoming;
  public final RecyclerView rcUpcomingReminderList;

  private FragmentHomeBinding(View root) {
    // The view passed in must be the ScrollView root itself, not a child, or the cast throws.
    this.root = (ScrollView) root;
    tvClockHour = root.findViewById(R.id.tvClockHour);
    tvDateGregory = root.findViewById(R.id.tvDateGregory);
    tvHijriDate = root.findViewById(R.id.tvHijriDate);
    tvLocation = root.findViewById(R.id.tvLocation);
    sunPositionView = root.findViewById(R.id.sunPositionView);
    tvPrayerName = root.findViewById(R.id.tvPrayerName);
    tvPrayerHour = root.findViewById(R.id.tvPrayerHour);
    tvPrayerMinute = root.findViewById(R.id.tvPrayerMinute);
    tvPrayerAmPm = root.findViewById(R.id.tvPrayerAmPm);
    tvRemainingTime = root.findViewById(R.id.tvRemainingTime);
    rcPrayerTime = root.findViewById(R.id.rcPrayerTime);
    // This findViewById returns the included layout's root, which must carry id
    // layoutForbiddenTime and be a LinearLayout, since the nested binding casts it. The nested
    // lookups then search only inside that section.
    layoutForbiddenTime = LayoutForbiddenTimeBinding.bind(root.findViewById(R.id.layoutForbiddenTime));
    layoutAlarmList = root.findViewById(R.id.layoutAlarmList);
    rcAlarmList = root.findViewById(R.id.rcAlarmList);
    layoutUpcoming = root.findViewById(R.id.layoutUpcoming);
    rcUpcomingReminderList = root.findViewById(R.id.rcUpcomingReminderList);
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Creates and inflates no views; call it on a view the fragment already has.
   */
  public static FragmentHomeBinding bind(View root) {
    return new FragmentHomeBinding(root);
  }
}

/*
 * Holds direct references to the full-screen alarm layout's views, built in one step by inflate,
 * so the alarm screen reads fields instead of searching the view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of activity_full_screen_alarm: the prayer background, the clock and the alarm name, the
 * draggable alarm button over its animated ring, and the stop and snooze drop targets.
 */
public final class ActivityFullScreenAlarmBinding {
  public final FrameLayout root;

  public final ImageView background;

  public final TextView tvPrayerTime;

  public final TextView prayerName;

  public final View animatedView;

  public final ImageView button;

  public final TextView dropStop;

  public final TextView dropSnooze;

  /**
   * Arguments are stored in the order given; three of them are TextViews, so swapping two would
   * still compile but show text in the wrong place.
   */
  public ActivityFullScreenAlarmBinding(FrameLayout root, ImageView background,
      TextView tvPrayerTime, TextView prayerName, View animatedView, ImageView button,
      TextView dropStop, TextView dropSnooze) {
    this.root = root;
    this.background = background;
    this.tvPrayerTime = tvPrayerTime;
    this.prayerName = prayerName;
    this.animatedView = animatedView;
    this.button = button;
    this.dropStop = dropStop;
    this.dropSnooze = dropSnooze;
  }

  public static ActivityFullScreenAlarmBinding inflate(LayoutInflater inflater) {
    // Inflated without a parent and not attached; the root only appears once the caller adds it,
    // for example with setContentView.
    View root = inflater.inflate(R.layout.activity_full_screen_alarm, null, false);
    // The cast needs the layout's top view to be a FrameLayout; an id the layout lacks leaves its
    // field null.
    return new ActivityFullScreenAlarmBinding((FrameLayout) root,
        root.findViewById(R.id.background), root.findViewById(R.id.tvPrayerTime),
        root.findViewById(R.id.prayerName), root.findViewById(R.id.animatedView),
        root.findViewById(R.id.button), root.findViewById(R.id.dropStop),
        root.findViewById(R.id.dropSnooze));
  }

  public final View getRoot() {
    return root;
  }
}

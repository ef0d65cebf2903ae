/*
 * Wraps the custom-alarm list screen. The constructor finds the RecyclerView, add button and
 * empty-list image once by id under a FrameLayout root, and inflate is the only way to build it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_alarm_list: the custom alarms, the empty-list image and the add button.
 */
public final class FragmentAlarmListBinding implements ViewBinding {
  public final FrameLayout root;

  public final RecyclerView rcAlarmList;
  public final Button btnAddAlarm;
  public final ImageView imgEmptyList;

  /**
   * A field stays null when the layout lacks its id; no check is made here.
   */
  private FragmentAlarmListBinding(FrameLayout root) {
    this.root = root;
    this.rcAlarmList = root.findViewById(R.id.rc_alarm_list);
    this.btnAddAlarm = root.findViewById(R.id.btn_add_alarm);
    this.imgEmptyList = root.findViewById(R.id.img_empty_list);
  }

  /**
   * Shorthand for a detached inflation with no parent; the caller attaches getRoot().
   */
  public static FragmentAlarmListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAlarmListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout's root element must be a FrameLayout or the cast throws.
    return new FragmentAlarmListBinding((FrameLayout) inflater.inflate(R.layout.fragment_alarm_list, parent, attachToParent));
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }
}

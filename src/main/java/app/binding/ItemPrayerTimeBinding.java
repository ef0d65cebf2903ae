/*
 * Binds one row of the home prayer list. The constructor finds the name, image, time and alarm
 * toggle by id once, and inflate is the only way to create the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of item_prayer_time: one prayer of the home list with its alarm button.
 */
public final class ItemPrayerTimeBinding implements ViewBinding {
  public final LinearLayout root;
  public final LinearLayout layoutPrayerTime;
  public final TextView tvPrayerName;
  public final ImageView imgPrayerTime;
  public final TextView tvPrayerTime;
  public final CheckedTextView btnSetAlarm;

  private ItemPrayerTimeBinding(View root) {
    this.root = (LinearLayout) root;
    // layoutPrayerTime is the root itself, not a looked-up child, so changing it changes the whole
    // row.
    layoutPrayerTime = this.root;
    tvPrayerName = root.findViewById(R.id.tvPrayerName);
    imgPrayerTime = root.findViewById(R.id.imgPrayerTime);
    tvPrayerTime = root.findViewById(R.id.tvPrayerTime);
    btnSetAlarm = root.findViewById(R.id.btnSetAlarm);
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * From a RecyclerView adapter, pass the RecyclerView as parent with attachToParent false, so the
   * row gets the parent's layout params and the list attaches it later.
   */
  public static ItemPrayerTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new ItemPrayerTimeBinding(inflater.inflate(R.layout.item_prayer_time, parent, attachToParent));
  }
}

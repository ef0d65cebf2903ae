/*
 * Inflates the ringtone screen, then checks its list and volume seek bar before wrapping them, and
 * throws if either is absent. The optional attach to the parent happens before that check.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galnenor.prayer_alarm.R;

/**
 * Root is the LinearLayout holding both the list and the seek bar; getRoot() returns it.
 */
public final class SeekBarListBinding implements ViewBinding {
  public final LinearLayout root;

  public final RecyclerView rcList;

  public final SeekBar seekBarRingtone;

  public SeekBarListBinding(LinearLayout root, RecyclerView list, SeekBar seekBar) {
    this.root = root;
    this.rcList = list;
    this.seekBarRingtone = seekBar;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates fragment_ringtone, the ringtone screen: the volume bar above the list of alarm sounds.
   */
  public static SeekBarListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so the returned root is the
    // inflated layout itself. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View view = inflater.inflate(R.layout.fragment_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    RecyclerView rcList = ViewBindings.findChildViewById(view, R.id.rcList);
    SeekBar seekBarRingtone = ViewBindings.findChildViewById(view, R.id.seekBarRingtone);
    if (rcList == null || seekBarRingtone == null) {
      // When both views are missing, only rcList is reported, because it is tested first.
      String missingId = view.getResources().getResourceName(rcList == null ? R.id.rcList : R.id.seekBarRingtone);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SeekBarListBinding((LinearLayout) view, rcList, seekBarRingtone);
  }

}

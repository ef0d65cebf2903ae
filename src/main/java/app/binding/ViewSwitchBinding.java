package app.binding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Same class for two layouts whose root is either a LinearLayout or a CheckedTextView.
 */
public final class ViewSwitchBinding implements ViewBinding {
  // Which of the layouts this binding was created for
  public final int layoutType;

  public final View view;

  public final TextView label;

  public ViewSwitchBinding(View view, TextView label, int layoutType) {
    this.layoutType = layoutType;
    this.view = view;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    int layoutType = this.layoutType;
    View view = this.view;
    // Type 0 casts view to LinearLayout; any other type casts it to CheckedTextView, so a
    // mismatched type throws ClassCastException.
    switch (layoutType) {
      case 0:
        return (LinearLayout) view;
      default:
        return (CheckedTextView) view;
    }
  }

  /** The calendar day cell (calendar_day_layout, type 0): the llDayLyout row and its tvDayText. */
  public static ViewSwitchBinding bind(View view) {
    return new ViewSwitchBinding(view, (TextView) view.findViewById(R.id.tvDayText), 0);
  }

  /** The day cell's root row (type 0). */
  public LinearLayout getLlDayLyout() {
    return (LinearLayout) view;
  }
}

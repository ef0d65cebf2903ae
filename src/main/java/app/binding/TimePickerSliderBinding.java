package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_time_picker_slider: the hour and minute wheels and the AM/PM group.
 * TimePickerSliderFragment finds the views itself and builds it.
 */
public final class TimePickerSliderBinding implements ViewBinding {
  public final FrameLayout root;

  public final RecyclerView rcHourPicker;

  public final RecyclerView rcMinPicker;

  public final RadioGroup rgToggleButton;

  /** The same views, under the names TimePickerObserver reads them by. */
  public final RecyclerView hourPicker;

  public final RecyclerView minutePicker;

  public final RadioGroup periodGroup;

  /**
   * All four arguments are stored unchecked, so a null passed in stays null under both of its
   * names.
   */
  public TimePickerSliderBinding(FrameLayout root, RecyclerView rcHourPicker,
      RecyclerView rcMinPicker, RadioGroup rgToggleButton) {
    this.root = root;
    this.rcHourPicker = rcHourPicker;
    this.rcMinPicker = rcMinPicker;
    this.rgToggleButton = rgToggleButton;
    this.hourPicker = rcHourPicker;
    this.minutePicker = rcMinPicker;
    this.periodGroup = rgToggleButton;
  }

  /**
   * This narrows the return type to FrameLayout so callers need no cast.
   */
  @Override
  public FrameLayout getRoot() {
    return root;
  }
}

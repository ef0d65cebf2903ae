/*
 * Wraps the inflated filter bottom sheet so callers reach its tag chip group and its two text
 * buttons as fields, each found once by id in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of fragment_bottom_sheet_filter: the hash-tag chips to filter a category's reminders by,
 * with the clear and filter buttons.
 */
public final class FilterSheetBinding implements ViewBinding {
  public final LinearLayout root;
  public final ChipGroup chipGroupTags;
  public final TextView btnClearFilter;
  public final TextView btnFilter;

  private FilterSheetBinding(View root) {
    // The layout's root must be a LinearLayout or this cast throws ClassCastException; an id that
    // the lookups do not find leaves its field null, with no error.
    this.root = (LinearLayout) root;
    chipGroupTags = root.findViewById(R.id.chipGroupTags);
    btnClearFilter = root.findViewById(R.id.btnClearFilter);
    btnFilter = root.findViewById(R.id.btnFilter);
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static FilterSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return new FilterSheetBinding(inflater.inflate(R.layout.fragment_bottom_sheet_filter, parent, attach));
  }
}

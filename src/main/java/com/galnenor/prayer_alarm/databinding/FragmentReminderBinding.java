package com.galnenor.prayer_alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Holds the views of one screen layout; a() hands back the ConstraintLayout root so callers can
 * attach the whole tree.
 */
public final class FragmentReminderBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final LinearLayout btnSearch;

  public final GridView gridCategoryList;

  public FragmentReminderBinding(ConstraintLayout root, LinearLayout btnSearch, GridView gridCategoryList) {
    this.root = root;
    this.btnSearch = btnSearch;
    this.gridCategoryList = gridCategoryList;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /** Inflates fragment_reminder. */
  public static FragmentReminderBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_reminder, null, false);
    return new FragmentReminderBinding((ConstraintLayout) root, root.findViewById(R.id.btnSearch),
        root.findViewById(R.id.gridCategoryList));
  }

}

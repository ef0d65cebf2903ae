/*
 * Holds fragment_reminder's root, a LinearLayout and a GridView passed to the constructor; inflate
 * hands the work to inflateFragmentReminder, which finds the two views by id, and the btnSearch
 * and gridCategoryList extensions read them back.
 */
package com.galnenor.prayer_alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentReminderBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final LinearLayout container;

  public final GridView grid;

  public FragmentReminderBinding(ConstraintLayout root, LinearLayout container, GridView grid) {
    this.root = root;
    this.container = container;
    this.grid = grid;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static FragmentReminderBinding inflate(LayoutInflater inflater) { return FragmentReminderViewsKt.inflateFragmentReminder(inflater); }
}

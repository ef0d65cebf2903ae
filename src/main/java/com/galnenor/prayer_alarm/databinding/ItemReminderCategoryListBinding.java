package com.galnenor.prayer_alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of item_reminder_category_list, one tile of the category grid; the adapter looks its
 * views up by id.
 */
public final class ItemReminderCategoryListBinding implements ViewBinding {
  public final LinearLayout root;

  private ItemReminderCategoryListBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ItemReminderCategoryListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemReminderCategoryListBinding(
        (LinearLayout) inflater.inflate(R.layout.item_reminder_category_list, parent, attach));
  }
}

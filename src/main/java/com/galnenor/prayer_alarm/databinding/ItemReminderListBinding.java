/*
 * Wraps one inflated reminder row. The constructor takes the root as a CardView and fetches every
 * child by id with findViewById, so the adapter reaches each view through a field instead of
 * searching the tree again. No lookup is checked: a missing id leaves its field null.
 */
package com.galnenor.prayer_alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of item_reminder_list, one reminder row: title, description, date, completion count,
 * tags and the priority flag.
 */
public final class ItemReminderListBinding implements ViewBinding {
  public final CardView root;
  public final LinearLayout itemBGLayout;
  public final TextView tvReminderTitle;
  public final TextView tvReminderDescription;
  public final TextView tvReminderDateTime;
  public final TextView tvTimer;
  public final TextView tvHashTag;
  public final ImageView imgStatusFlag;

  private ItemReminderListBinding(View root) {
    // Throws ClassCastException if the root of item_reminder_list is not a CardView.
    this.root = (CardView) root;
    itemBGLayout = root.findViewById(R.id.itemBGLayout);
    tvReminderTitle = root.findViewById(R.id.tvReminderTitle);
    tvReminderDescription = root.findViewById(R.id.tvReminderDescription);
    tvReminderDateTime = root.findViewById(R.id.tvReminderDateTime);
    tvTimer = root.findViewById(R.id.tvTimer);
    tvHashTag = root.findViewById(R.id.tvHashTag);
    imgStatusFlag = root.findViewById(R.id.imgStatusFlag);
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ItemReminderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    // LayoutInflater returns the parent rather than the new row when attach is true, so the row
    // becomes the root only with attach false.
    return new ItemReminderListBinding(inflater.inflate(R.layout.item_reminder_list, parent, attach));
  }
}

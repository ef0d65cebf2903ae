/*
 * Holds the add-reminder form's views after a single inflation; each is looked up by id in the
 * private constructor and exposed as a public final field. The four getters add no state: they
 * return the same views as btnHigh, btnMedium, btnLow and btnSave under a second name, so callers
 * using either name act on one object. Only the one-argument inflate builds the binding, and it
 * always leaves the tree detached from any parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of fragment_add_reminder: name, description, priority, date and time, hash tags, advance
 * notice, repetition and the save button. The screen reads some rows by their button names
 * (btnChangeDate, btnPriorityHigh ...), the add-reminder callback by their ids.
 */
public final class FragmentAddReminderBinding implements ViewBinding {
  public final ScrollView root;
  public final TextInputEditText etReminderName;
  public final TextView errEtReminderName;
  public final TextInputEditText etReminderDesc;
  public final TextView tvDate;
  public final TextView tvTime;
  public final TextView tvRepeat;
  public final TextView tvPriority;
  public final ImageView ivPriorityColor;
  public final LinearLayout layoutSetPriority;
  public final TextView btnHigh;
  public final TextView btnMedium;
  public final TextView btnLow;
  public final ChipGroup chipGroupHashTag;
  public final LinearLayout btnChangeDate;
  public final LinearLayout btnAddTag;
  public final LinearLayout btnAdvanceReminder;
  public final LinearLayout btnRepeat;
  public final LinearLayout btnSetPriority;
  public final TextView btnSave;

  private FragmentAddReminderBinding(View root) {
    // The cast throws ClassCastException unless the layout root is a ScrollView; an id not in the
    // layout leaves its field null.
    this.root = (ScrollView) root;
    etReminderName = root.findViewById(R.id.etReminderName);
    errEtReminderName = root.findViewById(R.id.errEtReminderName);
    etReminderDesc = root.findViewById(R.id.etReminderDesc);
    tvDate = root.findViewById(R.id.tvDate);
    tvTime = root.findViewById(R.id.tvTime);
    tvRepeat = root.findViewById(R.id.tvRepeat);
    tvPriority = root.findViewById(R.id.tvPriority);
    ivPriorityColor = root.findViewById(R.id.ivPriorityColor);
    layoutSetPriority = root.findViewById(R.id.layoutSetPriority);
    btnHigh = root.findViewById(R.id.btnHigh);
    btnMedium = root.findViewById(R.id.btnMedium);
    btnLow = root.findViewById(R.id.btnLow);
    chipGroupHashTag = root.findViewById(R.id.chipGroupHashTag);
    btnChangeDate = root.findViewById(R.id.btnChangeDate);
    btnAddTag = root.findViewById(R.id.btnAddTag);
    btnAdvanceReminder = root.findViewById(R.id.btnAdvanceReminder);
    btnRepeat = root.findViewById(R.id.btnRepeat);
    btnSetPriority = root.findViewById(R.id.btnSetPriority);
    btnSave = root.findViewById(R.id.btnSave);
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Returns the same object as btnHigh; the medium and low getters below follow the same pattern.
   */
  public TextView getBtnPriorityHigh() { return btnHigh; }

  public TextView getBtnPriorityMedium() { return btnMedium; }

  public TextView getBtnPriorityLow() { return btnLow; }

  /**
   * Returns btnSave itself; this binding has no separate add button.
   */
  public TextView getBtnAddReminder() { return btnSave; }

  /**
   * Passes a null parent and false, so no parent layout params are applied and the caller must add
   * getRoot() to the hierarchy itself.
   */
  public static FragmentAddReminderBinding inflate(LayoutInflater inflater) {
    return new FragmentAddReminderBinding(inflater.inflate(R.layout.fragment_add_reminder, null, false));
  }
}

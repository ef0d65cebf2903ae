/*
 * Inflates the reminder-list layout and keeps its ConstraintLayout root, the RecyclerView, the add
 * button and the empty-list image, each looked up once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding of fragment_reminder_details: the reminders of one category, the empty-list image and
 * the add button.
 */
public final class ReminderListBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final RecyclerView rcReminderList;
  public final FloatingActionButton btnAddReminder;
  public final ImageView imgEmptyList;

  private ReminderListBinding(View root) {
    this.root = (ConstraintLayout) root;
    // The lookups are not checked, so an id absent from the layout leaves its field null.
    rcReminderList = root.findViewById(R.id.rcReminderList);
    btnAddReminder = root.findViewById(R.id.btnAddReminder);
    imgEmptyList = root.findViewById(R.id.imgEmptyList);
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ReminderListBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the root gets no layout parameters from a container and the
    // caller must attach getRoot() where it is shown.
    return new ReminderListBinding(inflater.inflate(R.layout.fragment_reminder_details, null, false));
  }
}

/*
 * Wraps an already inflated reminder-details bottom sheet and finds its twelve children by id
 * once, in the constructor. bind is the only way to create it and takes a view that was inflated
 * elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_bottom_sheet_reminder_details: one reminder's name, description, priority
 * flag, repetition, time, advance notice and tags, and the edit / done / move / delete row.
 */
public final class ReminderDetailsBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView btnEdit;
  public final TextView btnDone;
  public final TextView btnMove;
  public final TextView btnDelete;
  public final LinearLayout layoutBottomOption;
  public final TextView tvName;
  public final TextView tvDescription;
  public final ImageView imgFlag;
  public final TextView tvRepeat;
  public final TextView tvTime;
  public final TextView tvTimeInText;
  public final TextView tvHashTags;

  private ReminderDetailsBinding(View root) {
    // The cast requires the root to be a LinearLayout; any other root throws ClassCastException
    // before any lookup runs.
    this.root = (LinearLayout) root;
    // findViewById returns null for an id the tree lacks, and nothing here checks the result, so a
    // missing view shows up only when a caller uses its field.
    btnEdit = root.findViewById(R.id.btnEdit);
    btnDone = root.findViewById(R.id.btnDone);
    btnMove = root.findViewById(R.id.btnMove);
    btnDelete = root.findViewById(R.id.btnDelete);
    layoutBottomOption = root.findViewById(R.id.layoutBottomOption);
    tvName = root.findViewById(R.id.tvName);
    tvDescription = root.findViewById(R.id.tvDescription);
    imgFlag = root.findViewById(R.id.imgFlag);
    tvRepeat = root.findViewById(R.id.tvRepeat);
    tvTime = root.findViewById(R.id.tvTime);
    tvTimeInText = root.findViewById(R.id.tvTimeInText);
    tvHashTags = root.findViewById(R.id.tvHashTags);
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ReminderDetailsBinding bind(View root) {
    return new ReminderDetailsBinding(root);
  }
}

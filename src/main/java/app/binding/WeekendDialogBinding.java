/*
 * Inflates the week-day dialog and looks up its seven day check boxes, Sunday first, and its OK
 * and cancel buttons, once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/** Binding of dialog_week_days: one check box per week day and the OK and cancel buttons. */
public final class WeekendDialogBinding implements ViewBinding {
  public final LinearLayout root;
  public final CheckBox cbSun;
  public final CheckBox cbMon;
  public final CheckBox cbTue;
  public final CheckBox cbWed;
  public final CheckBox cbThu;
  public final CheckBox cbFri;
  public final CheckBox cbSat;
  public final TextView btnOk;
  public final TextView btnCancel;

  private WeekendDialogBinding(View root) {
    // The root must be a LinearLayout or the cast throws; the lookups are not checked, so an
    // absent id leaves its field null.
    this.root = (LinearLayout) root;
    cbSun = root.findViewById(R.id.cbSun);
    cbMon = root.findViewById(R.id.cbMon);
    cbTue = root.findViewById(R.id.cbTue);
    cbWed = root.findViewById(R.id.cbWed);
    cbThu = root.findViewById(R.id.cbThu);
    cbFri = root.findViewById(R.id.cbFri);
    cbSat = root.findViewById(R.id.cbSat);
    btnOk = root.findViewById(R.id.btnOk);
    btnCancel = root.findViewById(R.id.btnCancel);
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static WeekendDialogBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the caller adds the root to the dialog itself.
    return new WeekendDialogBinding(inflater.inflate(R.layout.dialog_week_days, null, false));
  }
}

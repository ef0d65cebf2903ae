/*
 * Inflates the manual quiet-mode setup screen and binds five prayer rows, each with three views:
 * the row layout, the TextView that shows the mode and the TextView for its time. inflate always
 * inflates detached and hands the root to bind. bind looks up all fifteen views in order and
 * throws on the first one missing, so a binding returned by bind has no null field. The public
 * constructor stores whatever it is given without checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_quite_mode_manual_setup: one row per prayer with its manual quiet-mode time
 * and the button that shows and cycles its mode.
 */
public final class FragmentQuiteModeManualSetupBinding implements ViewBinding {
  public final ScrollView root;

  public final LinearLayout btnFajar;

  public final LinearLayout btnDhuhr;

  public final LinearLayout btnAsr;

  public final LinearLayout btnMaghrib;

  public final LinearLayout btnIsha;

  public final TextView btnSetModeFajar;

  public final TextView btnSetModeDhuhr;

  public final TextView btnSetModeAsr;

  public final TextView btnSetModeMaghrib;

  public final TextView btnSetModeIsha;

  public final TextView fajarModeTime;

  public final TextView dhuhrModeTime;

  public final TextView asrModeTime;

  public final TextView maghribModeTime;

  public final TextView ishaModeTime;

  /**
   * Arguments come as rows, then mode buttons, then times, each group in the order Fajar, Dhuhr,
   * Asr, Maghrib, Isha. Swapping two arguments of the same type still compiles but binds the wrong
   * views.
   */
  public FragmentQuiteModeManualSetupBinding(ScrollView root, LinearLayout btnFajar, LinearLayout btnDhuhr, LinearLayout btnAsr, LinearLayout btnMaghrib, LinearLayout btnIsha, TextView btnSetModeFajar, TextView btnSetModeDhuhr, TextView btnSetModeAsr, TextView btnSetModeMaghrib, TextView btnSetModeIsha, TextView fajarModeTime, TextView dhuhrModeTime, TextView asrModeTime, TextView maghribModeTime, TextView ishaModeTime) {
    this.root = root;
    this.btnFajar = btnFajar;
    this.btnDhuhr = btnDhuhr;
    this.btnAsr = btnAsr;
    this.btnMaghrib = btnMaghrib;
    this.btnIsha = btnIsha;
    this.btnSetModeFajar = btnSetModeFajar;
    this.btnSetModeDhuhr = btnSetModeDhuhr;
    this.btnSetModeAsr = btnSetModeAsr;
    this.btnSetModeMaghrib = btnSetModeMaghrib;
    this.btnSetModeIsha = btnSetModeIsha;
    this.fajarModeTime = fajarModeTime;
    this.dhuhrModeTime = dhuhrModeTime;
    this.asrModeTime = asrModeTime;
    this.maghribModeTime = maghribModeTime;
    this.ishaModeTime = ishaModeTime;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Detached inflation; the caller must add getRoot() to a container itself.
   */
  public static FragmentQuiteModeManualSetupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentQuiteModeManualSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below because inflate with attachToRoot true and a parent returns
    // the parent. bind would then search the parent and cast it to ScrollView.
    View root = inflater.inflate(R.layout.fragment_quite_mode_manual_setup, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of fragment_quite_mode_manual_setup; a missing one fails with its resource name.
   */
  public static FragmentQuiteModeManualSetupBinding bind(View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the missing view for
    // the error message.
    int id;
    missingId: {
      // The five row layouts are looked up first, so when several views are missing the earliest
      // absent one in this order is reported.
      id = R.id.btnFajar;
      LinearLayout btnFajar = ViewBindings.findChildViewById(rootView, id);
      if (btnFajar == null) {
        break missingId;
      }
      id = R.id.btnDhuhr;
      LinearLayout btnDhuhr = ViewBindings.findChildViewById(rootView, id);
      if (btnDhuhr == null) {
        break missingId;
      }
      id = R.id.btnAsr;
      LinearLayout btnAsr = ViewBindings.findChildViewById(rootView, id);
      if (btnAsr == null) {
        break missingId;
      }
      id = R.id.btnMaghrib;
      LinearLayout btnMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (btnMaghrib == null) {
        break missingId;
      }
      id = R.id.btnIsha;
      LinearLayout btnIsha = ViewBindings.findChildViewById(rootView, id);
      if (btnIsha == null) {
        break missingId;
      }
      // The mode TextViews follow in the same prayer order.
      id = R.id.btnSetModeFajar;
      TextView btnSetModeFajar = ViewBindings.findChildViewById(rootView, id);
      if (btnSetModeFajar == null) {
        break missingId;
      }
      id = R.id.btnSetModeDhuhr;
      TextView btnSetModeDhuhr = ViewBindings.findChildViewById(rootView, id);
      if (btnSetModeDhuhr == null) {
        break missingId;
      }
      id = R.id.btnSetModeAsr;
      TextView btnSetModeAsr = ViewBindings.findChildViewById(rootView, id);
      if (btnSetModeAsr == null) {
        break missingId;
      }
      id = R.id.btnSetModeMaghrib;
      TextView btnSetModeMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (btnSetModeMaghrib == null) {
        break missingId;
      }
      id = R.id.btnSetModeIsha;
      TextView btnSetModeIsha = ViewBindings.findChildViewById(rootView, id);
      if (btnSetModeIsha == null) {
        break missingId;
      }
      // The time views' ids (tvModeTimeFajar and the rest) differ from their field names
      // (fajarModeTime and the rest); search by the id when tracing a lookup failure.
      id = R.id.tvModeTimeFajar;
      TextView fajarModeTime = ViewBindings.findChildViewById(rootView, id);
      if (fajarModeTime == null) {
        break missingId;
      }
      id = R.id.tvModeTimeDhuhr;
      TextView dhuhrModeTime = ViewBindings.findChildViewById(rootView, id);
      if (dhuhrModeTime == null) {
        break missingId;
      }
      id = R.id.tvModeTimeAsr;
      TextView asrModeTime = ViewBindings.findChildViewById(rootView, id);
      if (asrModeTime == null) {
        break missingId;
      }
      id = R.id.tvModeTimeMaghrib;
      TextView maghribModeTime = ViewBindings.findChildViewById(rootView, id);
      if (maghribModeTime == null) {
        break missingId;
      }
      id = R.id.tvModeTimeIsha;
      TextView ishaModeTime = ViewBindings.findChildViewById(rootView, id);
      if (ishaModeTime == null) {
        break missingId;
      }
      // Reached only when all fifteen lookups succeeded; the root itself must be a ScrollView or
      // this cast throws.
      return new FragmentQuiteModeManualSetupBinding((ScrollView) rootView, btnFajar, btnDhuhr, btnAsr, btnMaghrib, btnIsha, btnSetModeFajar, btnSetModeDhuhr, btnSetModeAsr, btnSetModeMaghrib, btnSetModeIsha, fajarModeTime, dhuhrModeTime, asrModeTime, maghribModeTime, ishaModeTime);
    }
    // getResourceName yields the package:type/entry form. The NullPointerException makes a missing
    // view fail at bind time rather than at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

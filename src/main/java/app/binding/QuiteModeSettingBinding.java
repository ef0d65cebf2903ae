/*
 * Wraps the inflated quiet-mode settings screen and keeps a typed reference to each of its
 * seventeen views: a ScrollView root, five prayer rows, the manual-setup button, and a time label
 * and mode icon for each prayer. The inflate overloads build the view tree from the layout and
 * pass its root to bind. bind looks up each child by id in a fixed order, then either returns a
 * binding or throws naming the first id it could not find. All fields are final and set once in
 * the constructor, so a binding always points at the tree it was bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_quite_mode_setting: one row per prayer with its quiet-mode time and mode
 * icon, and the button to the manual setup.
 */
public final class QuiteModeSettingBinding implements ViewBinding {
  public final ScrollView root;

  public final LinearLayout btnFajar;

  public final LinearLayout btnDhuhr;

  public final LinearLayout btnAsr;

  public final LinearLayout btnMaghrib;

  public final LinearLayout btnIsha;

  public final TextView btnSetManually;

  public final TextView fajrTime;

  public final TextView dhuhrTime;

  public final TextView asrTime;

  public final TextView maghribTime;

  public final TextView ishaTime;

  public final ImageView fajrModeIcon;

  public final ImageView dhuhrModeIcon;

  public final ImageView asrModeIcon;

  public final ImageView maghribModeIcon;

  public final ImageView ishaModeIcon;

  /**
   * Stores views that were already found and does no lookup or null check itself, so bind is the
   * path that guarantees every field is non-null; the argument order must match the order bind
   * passes them in.
   */
  public QuiteModeSettingBinding(ScrollView root, LinearLayout btnFajar, LinearLayout btnDhuhr, LinearLayout btnAsr, LinearLayout btnMaghrib, LinearLayout btnIsha, TextView btnSetManually, TextView fajrTime, TextView dhuhrTime, TextView asrTime, TextView maghribTime, TextView ishaTime, ImageView fajrModeIcon, ImageView dhuhrModeIcon, ImageView asrModeIcon, ImageView maghribModeIcon, ImageView ishaModeIcon) {
    this.root = root;
    this.btnFajar = btnFajar;
    this.btnDhuhr = btnDhuhr;
    this.btnAsr = btnAsr;
    this.btnMaghrib = btnMaghrib;
    this.btnIsha = btnIsha;
    this.btnSetManually = btnSetManually;
    this.fajrTime = fajrTime;
    this.dhuhrTime = dhuhrTime;
    this.asrTime = asrTime;
    this.maghribTime = maghribTime;
    this.ishaTime = ishaTime;
    this.fajrModeIcon = fajrModeIcon;
    this.dhuhrModeIcon = dhuhrModeIcon;
    this.asrModeIcon = asrModeIcon;
    this.maghribModeIcon = maghribModeIcon;
    this.ishaModeIcon = ishaModeIcon;
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * With no parent, the inflater has no container to build layout parameters for the root, so the
   * root's layout attributes are not applied and the caller must attach getRoot() itself.
   */
  public static QuiteModeSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QuiteModeSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // parameters; with true the inflater would return the parent, and bind needs the inflated
    // ScrollView instead.
    View root = inflater.inflate(R.layout.fragment_quite_mode_setting, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of fragment_quite_mode_setting; a missing one fails with its resource name.
   */
  public static QuiteModeSettingBinding bind(View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first
    // missing view; for example, if btnFajar and btnDhuhr are found but btnAsr is absent, id is
    // left at R.id.btnAsr.
    int id;
    // The labeled block lets every failed lookup leave with one break and share the single error
    // path after it.
    missingId: {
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
      id = R.id.btnSetManually;
      TextView btnSetManually = ViewBindings.findChildViewById(rootView, id);
      if (btnSetManually == null) {
        break missingId;
      }
      // From here on, field and resource names differ: fajrTime is looked up under
      // tvModeTimeFajar, and a failure reports that resource name, not the field name.
      id = R.id.tvModeTimeFajar;
      TextView fajrTime = ViewBindings.findChildViewById(rootView, id);
      if (fajrTime == null) {
        break missingId;
      }
      id = R.id.tvModeTimeDhuhr;
      TextView dhuhrTime = ViewBindings.findChildViewById(rootView, id);
      if (dhuhrTime == null) {
        break missingId;
      }
      id = R.id.tvModeTimeAsr;
      TextView asrTime = ViewBindings.findChildViewById(rootView, id);
      if (asrTime == null) {
        break missingId;
      }
      id = R.id.tvModeTimeMaghrib;
      TextView maghribTime = ViewBindings.findChildViewById(rootView, id);
      if (maghribTime == null) {
        break missingId;
      }
      id = R.id.tvModeTimeIsha;
      TextView ishaTime = ViewBindings.findChildViewById(rootView, id);
      if (ishaTime == null) {
        break missingId;
      }
      // The mode icons are found under the imgModeStatus ids, so a missing icon is reported as,
      // for example, imgModeStatusFajar.
      id = R.id.imgModeStatusFajar;
      ImageView fajrModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fajrModeIcon == null) {
        break missingId;
      }
      id = R.id.imgModeStatusDhuhr;
      ImageView dhuhrModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dhuhrModeIcon == null) {
        break missingId;
      }
      id = R.id.imgModeStatusAsr;
      ImageView asrModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (asrModeIcon == null) {
        break missingId;
      }
      id = R.id.imgModeStatusMaghrib;
      ImageView maghribModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (maghribModeIcon == null) {
        break missingId;
      }
      id = R.id.imgModeStatusIsha;
      ImageView ishaModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ishaModeIcon == null) {
        break missingId;
      }
      // Reached only when all sixteen children were found; the cast means a layout whose root is
      // not a ScrollView fails here with ClassCastException, not with the missing-view error.
      return new QuiteModeSettingBinding((ScrollView) rootView, btnFajar, btnDhuhr, btnAsr, btnMaghrib, btnIsha, btnSetManually, fajrTime, dhuhrTime, asrTime, maghribTime, ishaTime, fajrModeIcon, dhuhrModeIcon, asrModeIcon, maghribModeIcon, ishaModeIcon);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

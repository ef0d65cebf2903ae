/*
 * Binds fragment_about_us. inflate always inflates the layout unattached, adds it to the parent by
 * hand if asked, and passes the new view to bind. bind looks up the four buttons by id under that
 * root and builds the binding, or throws a NullPointerException naming the first view it could not
 * find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_about_us: the version, update check, privacy policy and rating buttons.
 */
public final class AboutUsBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView btnVersion;

  public final TextView btnCheckNewVersion;

  public final TextView btnPrivacyPolicy;

  public final TextView btnRateUs;

  public AboutUsBinding(LinearLayout root, TextView btnVersion, TextView btnCheckNewVersion, TextView btnPrivacyPolicy, TextView btnRateUs) {
    this.root = root;
    this.btnVersion = btnVersion;
    this.btnCheckNewVersion = btnCheckNewVersion;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnRateUs = btnRateUs;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static AboutUsBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout_* attributes of the layout's root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  public static AboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root and not the parent, which bind
    // needs in order to cast it and search under it.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of fragment_about_us; a missing one fails with its resource name.
   */
  public static AboutUsBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id being
    // looked up. For example, if btnPrivacyPolicy is missing, control leaves the block with id
    // equal to R.id.btnPrivacyPolicy, and that id is the one reported.
    missingId: {
      id = R.id.btnVersion;
      TextView btnVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnVersion == null) {
        break missingId;
      }
      id = R.id.btnCheckNewVersion;
      TextView btnCheckNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckNewVersion == null) {
        break missingId;
      }
      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }
      id = R.id.btnRateUs;
      TextView btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new AboutUsBinding((LinearLayout) rootView, btnVersion, btnCheckNewVersion, btnPrivacyPolicy, btnRateUs);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an already inflated forbidden-time section: bind takes the section's root, and the
 * constructor finds its three text views by id once.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of layout_forbidden_time (included in fragment_home): the three forbidden-time ranges.
 */
public final class LayoutForbiddenTimeBinding implements ViewBinding {
  public final LinearLayout root;
  public final TextView tvForbiddenSunrise32;
  public final TextView tvForbiddenSunset32;
  public final TextView tvForbiddenZawal32;

  private LayoutForbiddenTimeBinding(View root) {
    // The section root must be a LinearLayout; a missing id leaves its field null.
    this.root = (LinearLayout) root;
    tvForbiddenSunrise32 = root.findViewById(R.id.tvForbiddenSunrise32);
    tvForbiddenSunset32 = root.findViewById(R.id.tvForbiddenSunset32);
    tvForbiddenZawal32 = root.findViewById(R.id.tvForbiddenZawal32);
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Creates no views; FragmentHomeBinding calls it with the included layout's root.
   */
  public static LayoutForbiddenTimeBinding bind(View root) {
    return new LayoutForbiddenTimeBinding(root);
  }
}

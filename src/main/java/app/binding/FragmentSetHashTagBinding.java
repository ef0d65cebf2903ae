/*
 * Wraps the hash-tag bottom sheet so callers reach its chip group, new-tag field and two image
 * buttons as fields, each found by id once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of fragment_set_hash_tag: the chips of every hash tag, the new-tag field and the close
 * and save buttons.
 */
public final class FragmentSetHashTagBinding implements ViewBinding {
  public final LinearLayout root;
  public final ChipGroup chipGroupHashTag;
  public final ImageButton btnClose;
  public final ImageButton btnSave;
  public final TextInputEditText etNewTag;

  private FragmentSetHashTagBinding(View root) {
    // The root must be a LinearLayout or the cast throws; an id absent from the layout leaves its
    // field null.
    this.root = (LinearLayout) root;
    chipGroupHashTag = root.findViewById(R.id.chipGroupHashTag);
    btnClose = root.findViewById(R.id.btnClose);
    btnSave = root.findViewById(R.id.btnSave);
    etNewTag = root.findViewById(R.id.etNewTag);
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The only way to build this binding; parent and attach go straight to LayoutInflater.inflate.
   */
  public static FragmentSetHashTagBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return new FragmentSetHashTagBinding(inflater.inflate(R.layout.fragment_set_hash_tag, parent, attach));
  }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * A Chip is the whole layout; layoutType is stored but a() ignores it.
 */
public final class ChipBinding implements ViewBinding {
  // Which of the layouts this binding was created for
  public final int layoutType;

  public final Chip root;

  public ChipBinding(Chip root, int layoutType) {
    this.layoutType = layoutType;
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /** Inflates item_chip_for_hash_tag, the chip of a hash tag. */
  public static ChipBinding inflate(LayoutInflater inflater) {
    return new ChipBinding((Chip) inflater.inflate(R.layout.item_chip_for_hash_tag, null, false), 0);
  }

}

package app.binding;

import android.view.View;

import com.google.android.material.chip.Chip;

import g2.a_2;

/**
 * A Chip is the whole layout; layoutType is stored but a() ignores it.
 */
public final class ChipBinding implements a_2 {
  // Which of the layouts this binding was created for
  public final int layoutType;

  public final Chip root;

  public ChipBinding(Chip root, int layoutType) {
    this.layoutType = layoutType;
    this.root = root;
  }

  @Override
  public final View a() {
    return root;
  }

}

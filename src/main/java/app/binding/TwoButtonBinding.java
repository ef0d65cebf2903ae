/*
 * Stores the three views the caller passes in, doing no lookup or null check. Which button counts
 * as positive or negative depends only on the argument order in the constructor call.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Two-button layout under a ConstraintLayout root; getRoot() returns that root for attaching.
 */
public final class TwoButtonBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final AppCompatButton positive;

  public final AppCompatButton negative;

  public TwoButtonBinding(ConstraintLayout root, AppCompatButton positive,
      AppCompatButton negative) {
    this.root = root;
    this.positive = positive;
    this.negative = negative;
  }

  @Override
  public final View getRoot() {
    return root;
  }

}

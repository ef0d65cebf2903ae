package app.binding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

/**
 * No container view; the first CheckedTextView acts as the root that getRoot() returns.
 */
public final class CheckedPairBinding implements ViewBinding {
  public final CheckedTextView first;

  public final CheckedTextView second;

  public CheckedPairBinding(CheckedTextView first, CheckedTextView second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final View getRoot() {
    return first;
  }

}

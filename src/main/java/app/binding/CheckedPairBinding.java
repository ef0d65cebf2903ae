package app.binding;

import android.view.View;
import android.widget.CheckedTextView;

import g2.a_2;

/**
 * No container view; the first CheckedTextView acts as the root that a() returns.
 */
public final class CheckedPairBinding implements a_2 {
  public final CheckedTextView first;

  public final CheckedTextView second;

  public CheckedPairBinding(CheckedTextView first, CheckedTextView second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public final View a() {
    return first;
  }

}

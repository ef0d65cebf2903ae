/*
 * Binds two layouts that share a pair of text fields. Type 0 has a LinearLayout root, a divider
 * and a RecyclerView, while type 1 keeps its ConstraintLayout root in the divider field and a
 * TextView in list.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDivider;

import androidx.viewbinding.ViewBinding;

public final class DividerListBinding implements ViewBinding {
  // Which of the layouts this binding was created for
  public final int layoutType;

  public final LinearLayout layout;

  public final TextView first;

  public final TextView second;

  public final View divider;

  public final View list;

  public DividerListBinding(LinearLayout layout, TextView first,
      TextView second, MaterialDivider divider, RecyclerView list) {
    layoutType = 0;
    this.layout = layout;
    this.first = first;
    this.second = second;
    this.divider = divider;
    this.list = list;
  }

  @Override
  public final View getRoot() {
    // Type 0 returns the LinearLayout, and any other type casts divider back to ConstraintLayout.
    // For type 1 the divider field is therefore the root, not a dividing line.
    switch (layoutType) {
      case 0:
        return layout;
      default:
        return (ConstraintLayout) divider;
    }
  }

  public DividerListBinding(ConstraintLayout divider, LinearLayout layout,
      TextView first, TextView second, TextView list) {
    layoutType = 1;
    this.divider = divider;
    this.layout = layout;
    this.first = first;
    this.second = second;
    this.list = list;
  }

}

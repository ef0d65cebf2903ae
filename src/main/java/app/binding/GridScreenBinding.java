package app.binding;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import g2.a_2;

/**
 * Holds the views of one screen layout; a() hands back the ConstraintLayout root so callers can
 * attach the whole tree.
 */
public final class GridScreenBinding implements a_2 {
  public final ConstraintLayout root;

  public final LinearLayout container;

  public final GridView grid;

  public GridScreenBinding(ConstraintLayout root, LinearLayout container, GridView grid) {
    this.root = root;
    this.container = container;
    this.grid = grid;
  }

  @Override
  public final View a() {
    return root;
  }

}

package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import g2.a_2;

/**
 * Binding whose LinearLayout root holds a title and a list; a() returns the root.
 */
public final class RecyclerTextBinding implements a_2 {
  public final LinearLayout root;

  public final RecyclerView list;

  public final TextView title;

  public RecyclerTextBinding(LinearLayout root, RecyclerView list,
      TextView title) {
    this.root = root;
    this.list = list;
    this.title = title;
  }

  @Override
  public final View a() {
    return root;
  }

}

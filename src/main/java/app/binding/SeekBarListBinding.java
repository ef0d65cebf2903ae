package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import g2.a_2;

/**
 * Root is the LinearLayout holding both the list and the seek bar; a() returns it.
 */
public final class SeekBarListBinding implements a_2 {
  public final LinearLayout root;

  public final RecyclerView list;

  public final SeekBar seekBar;

  public SeekBarListBinding(LinearLayout root, RecyclerView list, SeekBar seekBar) {
    this.root = root;
    this.list = list;
    this.seekBar = seekBar;
  }

  @Override
  public final View a() {
    return root;
  }

}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnenor.prayer_alarm.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding whose LinearLayout root holds a title and a list; getRoot() returns the root.
 */
public final class RecyclerTextBinding implements ViewBinding {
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
  public final View getRoot() {
    return root;
  }

  /**
   * The location screen's layout (fragment_location): the search field over the search history.
   */
  public static RecyclerTextBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.fragment_location, null, false);
    return new RecyclerTextBinding((LinearLayout) view, view.findViewById(R.id.rcSearchHistory),
        view.findViewById(R.id.searchET));
  }
}

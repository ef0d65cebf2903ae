/*
 * Wraps the search screen's toolbar, clear button, empty-state text, search field and results
 * list. inflate fills these fields with plain findViewById lookups on a freshly inflated tree that
 * has no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

public final class SearchToolbarBinding implements ViewBinding {
  public final LinearLayout root;

  public final AppCompatImageButton backButton;

  public final TextView header;

  public final AppCompatEditText searchInput;

  public final RecyclerView list;

  public final Toolbar toolbar;

  public SearchToolbarBinding(LinearLayout root,
      AppCompatImageButton backButton, TextView header,
      AppCompatEditText searchInput, RecyclerView list,
      Toolbar toolbar) {
    this.root = root;
    this.backButton = backButton;
    this.header = header;
    this.searchInput = searchInput;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /** Inflates activity_search_reminder. */
  public static SearchToolbarBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_search_reminder, null, false);
    // Field names differ from the layout IDs: btnSearchClear goes into backButton and emptyList
    // goes into header. No presence check is made, so a missing ID leaves its field null instead
    // of throwing.
    return new SearchToolbarBinding((LinearLayout) root, root.findViewById(R.id.btnSearchClear),
        root.findViewById(R.id.emptyList), root.findViewById(R.id.etSearchReminder),
        root.findViewById(R.id.rcReminderSearch), root.findViewById(R.id.toolbar));
  }


  /** The empty-list text shown under the search field (the header slot). */
  public TextView getEmptyList() {
    // Returns the same view as header, since both names refer to the emptyList text.
    return header;
  }
}

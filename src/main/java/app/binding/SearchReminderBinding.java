/*
 * Inflates the search screen and keeps its root, search field, clear button, empty view and
 * results list, each looked up once in the constructor; the search field is stored under two
 * names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_search_reminder: the search field (etSearchReminder, read as searchInput by
 * the search handler), its clear button, the empty view and the results list.
 */
public final class SearchReminderBinding implements ViewBinding {
  public final LinearLayout root;
  public final AppCompatEditText etSearchReminder;
  public final AppCompatEditText searchInput;
  public final AppCompatImageButton btnSearchClear;
  public final TextView emptyList;
  public final RecyclerView rcReminderSearch;

  private SearchReminderBinding(View root) {
    this.root = (LinearLayout) root;
    etSearchReminder = root.findViewById(R.id.etSearchReminder);
    // searchInput is the same object as etSearchReminder, not a second view, so text or listeners
    // set through either name act on the one field.
    searchInput = etSearchReminder;
    btnSearchClear = root.findViewById(R.id.btnSearchClear);
    emptyList = root.findViewById(R.id.emptyList);
    rcReminderSearch = root.findViewById(R.id.rcReminderSearch);
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static SearchReminderBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the caller attaches the root itself; a lookup whose id is absent
    // leaves its field null.
    return new SearchReminderBinding(inflater.inflate(R.layout.fragment_search_reminder, null, false));
  }
}

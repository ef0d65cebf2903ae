/*
 * Inflates the language screen and binds its three language toggles and two RecyclerViews. inflate
 * always inflates detached and then calls bind, which checks each id in turn. bind either returns
 * a binding whose fields are all non-null or throws. The public constructor stores the views as
 * given and checks nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_language: one checkable button per language and two lists.
 */
public final class FragmentLanguageBinding implements ViewBinding {
  public final LinearLayout root;

  public final CheckedTextView englishButton;

  public final CheckedTextView banglaButton;

  public final CheckedTextView arabicButton;

  public final RecyclerView rcSearchHistory;

  public final RecyclerView rcList;

  public FragmentLanguageBinding(LinearLayout root, CheckedTextView englishButton, CheckedTextView banglaButton, CheckedTextView arabicButton, RecyclerView rcSearchHistory, RecyclerView rcList) {
    this.root = root;
    this.englishButton = englishButton;
    this.banglaButton = banglaButton;
    this.arabicButton = arabicButton;
    this.rcSearchHistory = rcSearchHistory;
    this.rcList = rcList;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static FragmentLanguageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true and a parent LayoutInflater.inflate
    // returns the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of fragment_language; a missing one fails with its resource name.
   */
  public static FragmentLanguageBinding bind(View rootView) {
    // id is set before each lookup, so after a break out of the labeled block it names the view
    // that was missing. When several are absent, the first in lookup order is the one reported.
    int id;
    missingId: {
      id = R.id.btnEnglish;
      CheckedTextView englishButton = ViewBindings.findChildViewById(rootView, id);
      if (englishButton == null) {
        break missingId;
      }
      id = R.id.btnBangla;
      CheckedTextView banglaButton = ViewBindings.findChildViewById(rootView, id);
      if (banglaButton == null) {
        break missingId;
      }
      id = R.id.btnArabic;
      CheckedTextView arabicButton = ViewBindings.findChildViewById(rootView, id);
      if (arabicButton == null) {
        break missingId;
      }
      id = R.id.rcSearchHistory;
      RecyclerView rcSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcSearchHistory == null) {
        break missingId;
      }
      id = R.id.rcList;
      RecyclerView rcList = ViewBindings.findChildViewById(rootView, id);
      if (rcList == null) {
        break missingId;
      }
      return new FragmentLanguageBinding((LinearLayout) rootView, englishButton, banglaButton, arabicButton, rcSearchHistory, rcList);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact id in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

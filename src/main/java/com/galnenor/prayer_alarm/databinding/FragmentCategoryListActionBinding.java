/*
 * Inflates fragment_category_list_action with no parent and, in the constructor, looks up each
 * child view once into a final field; getRoot hands back that same root.
 */
package com.galnenor.prayer_alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;

/**
 * Binding of fragment_category_list_action: the category grid in edit or move mode, with its
 * title, close buttons, and the edit / delete / move actions.
 */
public final class FragmentCategoryListActionBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final TextView tvTitle;
  public final ImageButton btnCloseStart;
  public final ImageButton btnCloseEnd;
  public final LinearLayout layoutSelectOption;
  public final GridView gridCategoryList;
  public final ImageButton btnEdit;
  public final ImageButton ibDelete;
  public final ImageButton ibDoneMove;

  private FragmentCategoryListActionBinding(View root) {
    // The cast needs the layout's root element to be a ConstraintLayout.
    this.root = (ConstraintLayout) root;
    // findViewById returns null for an id the layout lacks, so any of these fields can be null if
    // the layout changes.
    tvTitle = root.findViewById(R.id.tvTitle);
    btnCloseStart = root.findViewById(R.id.btnCloseStart);
    btnCloseEnd = root.findViewById(R.id.btnCloseEnd);
    layoutSelectOption = root.findViewById(R.id.layoutSelectOption);
    gridCategoryList = root.findViewById(R.id.gridCategoryList);
    btnEdit = root.findViewById(R.id.btnEdit);
    ibDelete = root.findViewById(R.id.ibDelete);
    ibDoneMove = root.findViewById(R.id.ibDoneMove);
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static FragmentCategoryListActionBinding inflate(LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so the caller must add the returned root to a
    // view hierarchy itself.
    return new FragmentCategoryListActionBinding(
        inflater.inflate(R.layout.fragment_category_list_action, null, false));
  }
}

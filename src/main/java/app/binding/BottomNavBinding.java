/*
 * Keeps references to views that the caller has already found and passes in. The constructor does
 * no lookup and no null check, so the views belong together only if the caller takes them all from
 * the same inflated tree.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;

/**
 * Screen with a toolbar, title and bottom navigation inside one ConstraintLayout root, which getRoot()
 * returns for attaching.
 */
public final class BottomNavBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final BottomNavigationView bottomNav;

  public final Toolbar toolbar;

  public final TextView title;

  public BottomNavBinding(ConstraintLayout root,
      BottomNavigationView bottomNav, Toolbar toolbar, TextView title) {
    this.root = root;
    this.bottomNav = bottomNav;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    // Returns the stored root field as it is. The field is final, so every call gives back the
    // same view.
    return root;
  }

}

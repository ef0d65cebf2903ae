package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import g2.a_2;

/**
 * Screen with a toolbar, title and bottom navigation inside one ConstraintLayout root, which a()
 * returns for attaching.
 */
public final class BottomNavBinding implements a_2 {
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
  public final View a() {
    return root;
  }

}

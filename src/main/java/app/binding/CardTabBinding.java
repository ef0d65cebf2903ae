/*
 * Shares one set of generic fields among three card or tab layouts, and each constructor fills
 * them with its own layout's view types and records the variant in layoutType (0, 1 or 3). getRoot
 * and constraintRoot read layoutType to decide how to cast the stored root, so the real type of a
 * field depends on which constructor built the binding.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class CardTabBinding implements ViewBinding {
  // Which of the layouts this binding was created for
  public final int layoutType;

  public final ViewGroup root;

  public final View image;

  public final LinearLayout layout;

  public final TextView caption;

  public final TextView badge;

  public final View title;

  public final View subtitle;

  public final View footer;

  public CardTabBinding(CardView root, AppCompatImageView image, LinearLayout layout,
      TextView caption, TextView badge, TextView title, TextView subtitle,
      CheckedTextView footer) {
    // Type 3 is the CardView variant, and getRoot reaches it through its default branch.
    layoutType = 3;
    this.root = root;
    this.image = image;
    this.layout = layout;
    this.caption = caption;
    this.badge = badge;
    this.title = title;
    this.subtitle = subtitle;
    this.footer = footer;
  }

  @Override
  public final View getRoot() {
    // Types 0 and 1 go through constraintRoot because their constructors take a ConstraintLayout
    // root, while type 2 returns the layout field instead of root.
    switch (layoutType) {
      case 0:
        return constraintRoot();
      case 1:
        return constraintRoot();
      case 2:
        return layout;
      default:
        return (CardView) root;
    }
  }

  public final ConstraintLayout constraintRoot() {
    int layoutType = this.layoutType;
    ViewGroup root = this.root;
    // Both branches cast to ConstraintLayout. On a type 3 binding the root is a CardView, so
    // calling this throws ClassCastException.
    switch (layoutType) {
      case 0:
        return (ConstraintLayout) root;
      default:
        return (ConstraintLayout) root;
    }
  }

  /**
   * Type 1 puts a TabLayout in image and a ViewPager2 in subtitle, so callers must cast those
   * fields to reach their tab and pager APIs.
   */
  public CardTabBinding(ConstraintLayout root, TextView caption, TextView badge,
      LinearLayout layout, TabLayout image, View footer, TextView title, ViewPager2 subtitle) {
    layoutType = 1;
    this.root = root;
    this.caption = caption;
    this.badge = badge;
    this.layout = layout;
    this.image = image;
    this.footer = footer;
    this.title = title;
    this.subtitle = subtitle;
  }

  public CardTabBinding(ConstraintLayout root, AppCompatButton image, RelativeLayout footer,
      TextView caption, TextView badge, TextView title, TextView subtitle, LinearLayout layout) {
    layoutType = 0;
    this.root = root;
    this.image = image;
    this.footer = footer;
    this.caption = caption;
    this.badge = badge;
    this.title = title;
    this.subtitle = subtitle;
    this.layout = layout;
  }

}

package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import g2.a_2;

/**
 * Binding with a ConstraintLayout root and one image; a() returns the root.
 */
public final class ImageCardBinding implements a_2 {
  public final ConstraintLayout root;

  public final ImageView image;

  public ImageCardBinding(ConstraintLayout root, ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  public final View a() {
    return root;
  }

}

package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding with a ConstraintLayout root and one image; getRoot() returns the root.
 */
public final class ImageCardBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final ImageView image;

  public ImageCardBinding(ConstraintLayout root, ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  public final View getRoot() {
    return root;
  }

}

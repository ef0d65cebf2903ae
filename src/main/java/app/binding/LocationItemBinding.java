/*
 * Inflates a location row and wraps its LinearLayout root together with a checkable image and a
 * name label. It makes sure both required children exist before the binding is built, and
 * otherwise throws with the name of the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnenor.prayer_alarm.R;
import com.galnenor.prayer_alarm.widget.CheckableImage;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationItemBinding implements ViewBinding {
  public final LinearLayout root;

  public final CheckableImage image;

  public final TextView name;

  public LocationItemBinding(LinearLayout root, CheckableImage image,
      TextView name) {
    this.root = root;
    this.image = image;
    this.name = name;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static LocationItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the row to it. Attaching the row is left to the caller.
    View view = inflater.inflate(R.layout.item_location, parent, false);
    int id;
    // On the first null lookup the block is left with id still set to that view's ID, so the
    // message names it. For example, if only the label is missing, the message reports
    // R.id.tv_name.
    missingId: {
      id = R.id.img_play;
      CheckableImage imgPlay = ViewBindings.findChildViewById(view, id);
      if (imgPlay != null) {
        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(view, id);
        if (tvName != null) {
          return new LocationItemBinding((LinearLayout) view, imgPlay, tvName);
        }
      }
      break missingId;
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}

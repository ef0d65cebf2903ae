/*
 * Binds item_ringtone rows. inflate inflates the row without attaching it, adds it to the parent
 * if asked, then bind finds the play toggle, name and checked mark by id. If any of them is
 * absent, bind throws a NullPointerException carrying that view's resource name instead of
 * returning a partly filled binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galnenor.prayer_alarm.R;
import com.galnenor.prayer_alarm.widget.CheckableImage;

/**
 * Binding of item_ringtone: a ringtone row with its play toggle, name and selected mark.
 */
public final class RingtoneItemBinding implements ViewBinding {
  public final LinearLayout root;

  public final CheckableImage imgPlay;

  public final TextView tvName;

  public final ImageView imgItemChecked;

  public RingtoneItemBinding(LinearLayout root, CheckableImage imgPlay, TextView tvName, ImageView imgItemChecked) {
    this.root = root;
    this.imgPlay = imgPlay;
    this.tvName = tvName;
    this.imgItemChecked = imgItemChecked;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static RingtoneItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the returned view the row itself; attaching by hand afterwards
    // still hands bind the row.
    View root = inflater.inflate(R.layout.item_ringtone, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every view of item_ringtone; a missing one fails with its resource name.
   */
  public static RingtoneItemBinding bind(View rootView) {
    int id;
    // The lookups run in field order, and the first one that returns null breaks out here with id
    // set to that view's id, so the later lookups are skipped.
    missingId: {
      id = R.id.img_play;
      CheckableImage imgPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlay == null) {
        break missingId;
      }
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.img_item_checked;
      ImageView imgItemChecked = ViewBindings.findChildViewById(rootView, id);
      if (imgItemChecked == null) {
        break missingId;
      }
      // The cast assumes item_ringtone's root is a LinearLayout.
      return new RingtoneItemBinding((LinearLayout) rootView, imgPlay, tvName, imgItemChecked);
    }
    // id still holds the failed lookup's id, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

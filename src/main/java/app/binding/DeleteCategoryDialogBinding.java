/*
 * Serves several layouts with one class: a delete-confirmation dialog (type 0), a category sheet
 * (type 1), a repetition picker (type 2) and a layout with a RelativeLayout root (type 4). Each
 * constructor stores its views in the same six generic fields, and getRoot, linearRoot and the
 * named getters cast them back according to the recorded type. Only the type 0 dialog is inflated
 * here, and the other types are built from views the caller supplies.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.galnenor.prayer_alarm.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteCategoryDialogBinding implements ViewBinding {
  // Which of the layouts this binding was created for
  public final int layoutType;

  public final ViewGroup root;

  public final View noButton;

  public final View yesButton;

  public final View image;

  public final TextView title;

  public final View content;

  public DeleteCategoryDialogBinding(ViewGroup root, View noButton,
      View yesButton, View image,
      TextView title, View content, int layoutType) {
    this.layoutType = layoutType;
    this.root = root;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.image = image;
    this.title = title;
    this.content = content;
  }

  /**
   * Inflates with no parent and checks the five required children in a fixed order. The first one
   * that is absent ends the lookup and leads to the exception below.
   */
  public static DeleteCategoryDialogBinding inflate(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.dialog_delete_reaminder_category, null, false);
    int id;
    // The labeled block gives every failure path one exit, because id always holds the ID tried
    // last. After the break it names the view that was not found: if only btnYes is missing, id is
    // R.id.btnYes and the message reports that name.
    missingId: {
      id = R.id.btnNo;
      AppCompatButton btnNo = (AppCompatButton) ViewBindings.findChildViewById(view, id);
      if (btnNo != null) {
        id = R.id.btnYes;
        AppCompatButton btnYes = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (btnYes != null) {
          id = R.id.imageView;
          ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
          if (imageView != null) {
            id = R.id.textView17;
            TextView textView17 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView17 != null) {
              id = R.id.tvContent;
              TextView tvContent = (TextView) ViewBindings.findChildViewById(view, id);
              if (tvContent != null) {
                return new DeleteCategoryDialogBinding((ConstraintLayout) view, btnNo, btnYes,
                    imageView, textView17, tvContent, 0);
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName turns the numeric ID into its package-qualified name for the message. The
    // method throws rather than return a partly filled binding.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    // Type 0 returns root as a ConstraintLayout, and types 1 to 3 go through linearRoot. Type 4
    // returns noButton, because that constructor stores its RelativeLayout there while root holds
    // a ConstraintLayout.
    switch (layoutType) {
      case 0:
        return (ConstraintLayout) root;
      case 1:
        return linearRoot();
      case 2:
        return linearRoot();
      case 3:
        return linearRoot();
      default:
        return (RelativeLayout) noButton;
    }
  }

  public final LinearLayout linearRoot() {
    int layoutType = this.layoutType;
    ViewGroup root = this.root;
    // Every branch casts to LinearLayout, which fits types 1 and 2. On a type 0 or type 4 binding
    // root is a ConstraintLayout, and the cast throws ClassCastException.
    switch (layoutType) {
      case 1:
        return (LinearLayout) root;
      case 2:
        return (LinearLayout) root;
      default:
        return (LinearLayout) root;
    }
  }

  public DeleteCategoryDialogBinding(LinearLayout root, ImageButton noButton,
      ImageButton yesButton, TextView title, TextInputEditText image, TextView content) {
    layoutType = 1;
    this.root = root;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.title = title;
    this.image = image;
    this.content = content;
  }

  public DeleteCategoryDialogBinding(LinearLayout root, TextView title, TextView content,
      NumberPicker noButton, NumberPicker yesButton, TextView image) {
    layoutType = 2;
    this.root = root;
    this.title = title;
    this.content = content;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.image = image;
  }

  public DeleteCategoryDialogBinding(RelativeLayout noButton, CheckedTextView yesButton,
      ImageView image, ConstraintLayout root, TextView title, TextView content) {
    layoutType = 4;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.image = image;
    this.root = root;
    this.title = title;
    this.content = content;
  }

  /** The close button of the category sheet (btnClose), the "no" button of the dialog (btnNo). */
  public View getBtnClose() {
    return noButton;
  }

  /** The save button of the category sheet (btnSave), the "yes" button of the dialog (btnYes). */
  public View getBtnSave() {
    return yesButton;
  }

  public View getBtnNo() {
    return noButton;
  }

  public View getBtnYes() {
    return yesButton;
  }

  /** The category sheet's error line (err_et_alarm_title). */
  public TextView getErrEtAlarmTitle() {
    return title;
  }

  /** The category sheet's name field (etCategoryName). */
  public TextInputEditText getEtCategoryName() {
    // Works only on type 1, where image holds the TextInputEditText. Other types store an
    // ImageView or a TextView there, and the cast fails.
    return (TextInputEditText) image;
  }

  /** The interval picker of the custom repetition dialog (type 2). */
  public NumberPicker getIntervalPicker() {
    // Only a type 2 binding has a NumberPicker in noButton, and on any other type this cast
    // throws.
    return (NumberPicker) noButton;
  }

  /** The unit picker of the custom repetition dialog (type 2). */
  public NumberPicker getTypePicker() {
    return (NumberPicker) yesButton;
  }
}

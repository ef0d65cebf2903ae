/*
 * Layout-change listener that, for a ScrimHolder target, resizes its scrim drawable to the scrim
 * view's drawing rectangle and draws it after each layout pass while the view is visible.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

import app.ui.drawable.ScrimDrawable;
import app.ui.scrim.ScrimHolder;

public final class LayoutChangeListener implements android.view.View.OnLayoutChangeListener {
   // Selects which target type this listener handles
   public final int listenerType;
   /**
    * Cast to BottomAppBar.Behavior when listenerType is 0 and to ScrimHolder for any other value,
    * so callers must pass a matching pair.
    */
   public final Object target;

   public LayoutChangeListener(Object target, int listenerType) {
      this.listenerType = listenerType;
      this.target = target;
   }

   @Override
   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      switch(this.listenerType) {
      case 0:
         ((BottomAppBar.Behavior)this.target).getClass();
         throw null;
      default:
         ScrimHolder holder = (ScrimHolder)this.target;
         // Zero is View.VISIBLE, so invisible or gone scrims are skipped, as is a null drawable.
         if(holder.scrimView.getVisibility() == 0) {
            ScrimDrawable drawable = holder.scrimDrawable;
            if(drawable != null) {
               Rect bounds = new Rect();
               View scrimView = holder.scrimView;
               // The drawing rect includes the view's scroll offset, so the bounds follow scrolled
               // content.
               scrimView.getDrawingRect(bounds);
               drawable.setBounds(bounds);
               drawable.drawOn(scrimView, null);
            }
         }
      }

   }
}

/*
 * Wraps a container view, a bound object of any type and one child view, and exposes the container
 * as a ConstraintLayout through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding2 implements ViewBinding {

   // Identifies which of the merged layouts populated this binding.
   public final int variant;
   public final ViewGroup container;
   /**
    * Typed as Object, so the class places no limit on what is stored. A reader must know the
    * actual type before casting it.
    */
   public final Object boundObject;
   public final View childView;

   public ContainerBinding2(ViewGroup container, Object boundObject, View childView, int variant) {
      this.variant = variant;
      this.container = container;
      this.boundObject = boundObject;
      this.childView = childView;
   }

   public final ConstraintLayout getRoot() {
      ConstraintLayout result;
      // Each branch casts container, so getRoot throws ClassCastException unless container is a
      // ConstraintLayout, whatever value variant holds.
      switch(this.variant) {
      case 0:
         result = (ConstraintLayout)this.container;
         break;
      case 2:
         result = (ConstraintLayout)this.container;
         break;
      default:
         result = (ConstraintLayout)this.container;
      }

      return result;
   }
}

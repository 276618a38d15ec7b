/*
 * Holds the views of a card item and hands back its root ConstraintLayout through getRoot. One
 * constructor takes the variant from its caller, while the other fixes it at 2 and takes a
 * CardView container. The concrete classes behind cardContainer, overlayView and subtitleView
 * therefore depend on which constructor ran.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {

   // Identifies which of the merged layouts populated this binding.
   public final int variant;
   public final ConstraintLayout root;
   public final ImageView coverImage;
   public final View cardContainer;
   public final View overlayView;
   public final TextView titleText;
   public final View subtitleView;

   /**
    * The caller supplies variant here. overlayView arrives as a FrameLayout, but the variant-2
    * constructor passes an ImageView, so check variant before casting it.
    */
   public CardItemBinding(ConstraintLayout root, ImageView coverImage, View cardContainer, FrameLayout overlayView, TextView titleText, View subtitleView, int variant) {
      this.variant = variant;
      this.root = root;
      this.coverImage = coverImage;
      this.cardContainer = cardContainer;
      this.overlayView = overlayView;
      this.titleText = titleText;
      this.subtitleView = subtitleView;
   }

   public final ConstraintLayout getRoot() {
      ConstraintLayout result;
      // Every branch returns root, so the result is the same for any variant, including values
      // outside 0 to 2.
      switch(this.variant) {
      case 0:
         result = this.root;
         break;
      case 1:
         result = this.root;
         break;
      default:
         result = this.root;
      }

      return result;
   }

   public CardItemBinding(ConstraintLayout root, CardView cardContainer, ImageView coverImage, ImageView overlayView, TextView titleText, TextView subtitleView) {
      this.variant = 2;
      this.root = root;
      this.cardContainer = cardContainer;
      this.coverImage = coverImage;
      this.overlayView = overlayView;
      this.titleText = titleText;
      this.subtitleView = subtitleView;
   }
}

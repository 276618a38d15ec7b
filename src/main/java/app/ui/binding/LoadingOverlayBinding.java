/*
 * Inflates a loading overlay layout and binds its icon, Lottie animation, content frame and label,
 * stopping at the first required child that is absent. inflate always yields variant 1, while the
 * public constructor accepts any variant from its caller. getRoot returns root whatever variant
 * holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.ui.ViewFinder;

import androidx.viewbinding.ViewBinding;

public final class LoadingOverlayBinding implements ViewBinding {

   // Identifies which of the merged layouts populated this binding.
   public final int variant;
   public final ConstraintLayout root;
   public final ImageView iconView;
   public final LottieAnimationView animationView;
   public final FrameLayout contentFrame;
   public final TextView labelText;

   public LoadingOverlayBinding(ConstraintLayout root, ImageView iconView, LottieAnimationView animationView, FrameLayout contentFrame, TextView labelText, int variant) {
      this.variant = variant;
      this.root = root;
      this.iconView = iconView;
      this.animationView = animationView;
      this.contentFrame = contentFrame;
      this.labelText = labelText;
   }

   public static LoadingOverlayBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent and attachToRoot false, so the returned root is detached. The
      // caller must add getRoot() to a container itself.
      View view = inflater.inflate(2131558539, null, false);
      // missingId is set to each ID just before its lookup, so on failure it names the first
      // absent view. For example, if the icon and animation are found but the frame lookup returns
      // null, missingId holds 2131363455 at the throw.
      int missingId = 2131362884;
      ImageView iconView = (ImageView)ViewFinder.findChildViewById(2131362884, view);
      if (iconView != null) {
         missingId = 2131363232;
         LottieAnimationView animationView = (LottieAnimationView)ViewFinder.findChildViewById(2131363232, view);
         if (animationView != null) {
            missingId = 2131363455;
            FrameLayout contentFrame = (FrameLayout)ViewFinder.findChildViewById(2131363455, view);
            if (contentFrame != null) {
               missingId = 2131364393;
               TextView labelText = (TextView)ViewFinder.findChildViewById(2131364393, view);
               if (labelText != null) {
                  missingId = 2131364778;
                  // This fifth view is only checked for presence and is not stored in the binding.
                  if (ViewFinder.findChildViewById(2131364778, view) != null) {
                     return new LoadingOverlayBinding((ConstraintLayout)view, iconView, animationView, contentFrame, labelText, 1);
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric ID into its resource name for the message. It throws
      // Resources.NotFoundException if the ID has no resource.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public final ConstraintLayout getRoot() {
      ConstraintLayout result;
      switch(this.variant) {
      case 0:
         result = this.root;
         break;
      default:
         result = this.root;
      }

      return result;
   }
}

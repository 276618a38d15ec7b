/*
 * Holds a label row made of an icon ImageView and a TextView inside a RelativeLayout root, which
 * getRoot returns unchanged.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SimpleLabelBinding implements ViewBinding {

   public final RelativeLayout rootLayout;

   public final ImageView iconView;
   public final TextView labelText;

   public SimpleLabelBinding(RelativeLayout rootLayout, ImageView iconView, TextView labelText) {
      this.rootLayout = rootLayout;
      this.iconView = iconView;
      this.labelText = labelText;
   }

   public final RelativeLayout getRoot() {
      return rootLayout;
   }
}

package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import j4.a_2;

/**
 * Holds only the icon and label of a label layout whose root is a RelativeLayout.
 */
public final class SimpleLabelBinding implements a_2 {

   public final ImageView iconView;
   public final TextView labelText;

   public SimpleLabelBinding(RelativeLayout rootLayout, ImageView iconView, TextView labelText) {
      this.iconView = iconView;
      this.labelText = labelText;
   }
}

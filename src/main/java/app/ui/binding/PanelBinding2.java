/*
 * Binds a small panel from one of two layouts and returns its root ConstraintLayout from getRoot
 * without reading variant. The three View fields change class with variant. Variant 0 stores an
 * ImageView, a Group and a RecyclerView, and variant 1 stores a LinearLayoutCompat and two
 * TextViews.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class PanelBinding2 implements ViewBinding {

   // Identifies which of the merged layouts populated this binding.
   public final int variant;
   public final ConstraintLayout root;
   public final View headerView;
   /**
    * A Group in variant 0, which draws nothing and only sets the visibility of the views it
    * references. Treat it as a TextView only when variant is 1.
    */
   public final View labelView;
   public final View contentView;

   public PanelBinding2(ConstraintLayout root, LinearLayoutCompat headerView, TextView labelView, TextView contentView, TextView extraText) {
      this.variant = 1;
      this.root = root;
      this.headerView = headerView;
      this.labelView = labelView;
      this.contentView = contentView;
   }

   public PanelBinding2(ConstraintLayout root, ImageView headerView, Group labelView, RecyclerView contentView, View extraView) {
      this.variant = 0;
      this.root = root;
      this.headerView = headerView;
      this.labelView = labelView;
      this.contentView = contentView;
   }

   public final ConstraintLayout getRoot() {
      return root;
   }
}

/*
 * Holds the root ConstraintLayout of a list screen, together with a header view, a RecyclerView
 * and a title TextView, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListBinding2 implements ViewBinding {

   public final ConstraintLayout rootLayout;

   /**
    * Typed as a plain View, so code that needs a particular widget class must cast it.
    */
   public final View headerView;
   public final RecyclerView recyclerView;
   public final TextView titleText;

   public ListBinding2(ConstraintLayout rootLayout, View headerView, RecyclerView recyclerView, TextView titleText, int variant) {
      this.rootLayout = rootLayout;
      this.headerView = headerView;
      this.recyclerView = recyclerView;
      this.titleText = titleText;
   }

   public final ConstraintLayout getRoot() {
      return rootLayout;
   }
}

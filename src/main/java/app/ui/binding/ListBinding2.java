package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import j4.a_2;

/**
 * Holds the header view, list and title text of a list layout.
 */
public final class ListBinding2 implements a_2 {

   public final View headerView;
   public final RecyclerView recyclerView;
   public final TextView titleText;

   public ListBinding2(ConstraintLayout rootLayout, View headerView, RecyclerView recyclerView, TextView titleText, int variant) {
      this.headerView = headerView;
      this.recyclerView = recyclerView;
      this.titleText = titleText;
   }
}

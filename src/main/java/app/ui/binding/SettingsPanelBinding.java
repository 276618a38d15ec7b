/*
 * Binds a settings panel from one of four layouts, variants 0 to 3, each set as a constant by its
 * own constructor. root and the container fields are typed as ViewGroup, so one class can hold a
 * RelativeLayout root in variant 0 and a ConstraintLayout root in the others. getRoot returns that
 * root as a ViewGroup. Field classes change per variant, so check variant before any downcast.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.widgets.QuateTorControlVideoView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.widgets.QuateTorTopBarView;
import com.belmevel.libpicdance.widgets.FuncTestAnimVideoSettingWidget;

import androidx.viewbinding.ViewBinding;

public final class SettingsPanelBinding implements ViewBinding {

   // Identifies which of the merged layouts populated this binding.
   public final int variant;
   public final ViewGroup root;
   /**
    * An EditText in variant 0, an ImageView in variant 1, a QuateTorPrinterEditText in variant 2
    * and a QuateTorTopBarView in variant 3.
    */
   public final View headerView;
   /**
    * A LinearLayout in variant 0, a plain View in variant 1, a TextView in variant 2 and a
    * CardView in variant 3.
    */
   public final View panelView;
   public final ViewGroup listContainer;
   /**
    * A RecyclerView in variants 0 and 2 and a plain View in variants 1 and 3.
    */
   public final View secondaryView;
   /**
    * A RelativeLayout in variant 0, a LinearLayoutCompat in variant 1 and a ConstraintLayout in
    * variant 2.
    */
   public final ViewGroup contentContainer;
   public final TextView titleText;

   /**
    * Variant 1, the only layout with a LinearLayoutCompat container and with plain Views in both
    * panelView and secondaryView.
    */
   public SettingsPanelBinding(ConstraintLayout root, LinearLayoutCompat contentContainer, ImageView headerView, RecyclerView listContainer, TextView titleText, TextView extraText, View panelView, View secondaryView) {
      this.variant = 1;
      this.root = root;
      this.contentContainer = contentContainer;
      this.headerView = headerView;
      this.listContainer = listContainer;
      this.titleText = titleText;
      this.panelView = panelView;
      this.secondaryView = secondaryView;
   }

   /**
    * A ConstraintLayout for variants 1 to 3, and a RelativeLayout for variant 0.
    */
   public final ViewGroup getRoot() {
      ViewGroup result;
      // The casts in case 1, case 2 and the default cannot fail, since the constructors for
      // variants 1 to 3 only take a ConstraintLayout root. Case 0 returns the RelativeLayout root
      // uncast.
      switch(this.variant) {
      case 0:
         result = this.root;
         break;
      case 1:
         result = (ConstraintLayout)this.root;
         break;
      case 2:
         result = (ConstraintLayout)this.root;
         break;
      default:
         result = (ConstraintLayout)this.root;
      }

      return result;
   }

   /**
    * Variant 2. headerView is an QuateTorPrinterEditText, and both listContainer and secondaryView
    * are RecyclerViews.
    */
   public SettingsPanelBinding(ConstraintLayout root, ConstraintLayout contentContainer, QuateTorPrinterEditText headerView, RecyclerView listContainer, RecyclerView secondaryView, TextView titleText, TextView extraText, TextView panelView) {
      this.variant = 2;
      this.root = root;
      this.contentContainer = contentContainer;
      this.headerView = headerView;
      this.listContainer = listContainer;
      this.secondaryView = secondaryView;
      this.titleText = titleText;
      this.panelView = panelView;
   }

   /**
    * Variant 0, the only layout rooted in a RelativeLayout. It also fills contentContainer with a
    * RelativeLayout and headerView with a plain EditText.
    */
   public SettingsPanelBinding(RelativeLayout root, EditText headerView, LinearLayout panelView, RecyclerView listContainer, RecyclerView secondaryView, RelativeLayout contentContainer, TextView titleText, TextView extraText) {
      this.variant = 0;
      this.root = root;
      this.headerView = headerView;
      this.panelView = panelView;
      this.listContainer = listContainer;
      this.secondaryView = secondaryView;
      this.contentContainer = contentContainer;
      this.titleText = titleText;
   }

   /**
    * Variant 3. listContainer holds a FuncTestAnimVideoSettingWidget and contentContainer an
    * QuateTorControlVideoView. Both fields are ViewGroups, so both widget classes are ViewGroups.
    */
   public SettingsPanelBinding(ConstraintLayout root, QuateTorControlVideoView contentContainer, QuateTorTopBarView headerView, CardView panelView, FuncTestAnimVideoSettingWidget listContainer, TextView titleText, View secondaryView, View extraView) {
      this.variant = 3;
      this.root = root;
      this.contentContainer = contentContainer;
      this.headerView = headerView;
      this.panelView = panelView;
      this.listContainer = listContainer;
      this.titleText = titleText;
      this.secondaryView = secondaryView;
   }
}

/*
 * Binds an editor form from one of two layouts, variants 0 and 1, and returns the root
 * ConstraintLayout through getRoot, which does not read variant. The variant-1 constructor takes a
 * Barrier, a CardView and a ScrollView where variant 0 takes an ImageView and TextViews. As a
 * result, the View-typed fields inputView, anchorView, panelView, scrollContent and bottomView
 * change class with variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import androidx.viewbinding.ViewBinding;

public final class EditorFormBinding implements ViewBinding {

   // Identifies which of the merged layouts populated this binding.
   public final int variant;
   public final ConstraintLayout root;
   public final ConstraintLayout headerLayout;
   public final ConstraintLayout contentLayout;
   public final View inputView;
   public final ImageView iconImage;
   public final View anchorView;
   public final LinearLayout optionsRow;
   public final TextView headerText;
   public final TextView bodyText;
   public final TextView hintText;
   public final TextView footerText;
   /**
    * A CheckBox in variant 1, which the field accepts because CheckBox is a TextView subclass.
    * Cast to CheckBox only after checking variant.
    */
   public final TextView optionText;
   public final View panelView;
   public final View scrollContent;
   /**
    * A TextView in variant 0 and a plain View in variant 1.
    */
   public final View bottomView;

   /**
    * Variant 1. anchorView is a Barrier, which only positions other views and draws nothing.
    * inputView is an QuateTorPrinterEditText and scrollContent a ScrollView.
    */
   public EditorFormBinding(ConstraintLayout root, QuateTorPrinterEditText inputView, Barrier anchorView, CheckBox extraCheckBox, CheckBox optionText, CardView panelView, ConstraintLayout headerLayout, ImageView iconImage, LinearLayout optionsRow, ScrollView scrollContent, ConstraintLayout contentLayout, TextView headerText, TextView bodyText, TextView hintText, TextView footerText, View bottomView) {
      this.variant = 1;
      this.root = root;
      this.inputView = inputView;
      this.anchorView = anchorView;
      this.optionText = optionText;
      this.panelView = panelView;
      this.headerLayout = headerLayout;
      this.iconImage = iconImage;
      this.optionsRow = optionsRow;
      this.scrollContent = scrollContent;
      // In this signature contentLayout comes after scrollContent, far from headerLayout. Both are
      // ConstraintLayouts, so swapping them by position compiles without error.
      this.contentLayout = contentLayout;
      this.headerText = headerText;
      this.bodyText = bodyText;
      this.hintText = hintText;
      this.footerText = footerText;
      this.bottomView = bottomView;
   }

   /**
    * Variant 0. inputView is a ConstraintLayout, anchorView an ImageView, and panelView,
    * scrollContent and bottomView are all TextViews.
    */
   public EditorFormBinding(ConstraintLayout root, ConstraintLayout headerLayout, ConstraintLayout contentLayout, ConstraintLayout inputView, ImageView iconImage, ImageView anchorView, ImageView extraImage, LinearLayout optionsRow, TextView headerText, TextView bodyText, TextView hintText, TextView footerText, TextView optionText, TextView panelView, TextView scrollContent, TextView bottomView) {
      this.variant = 0;
      this.root = root;
      this.headerLayout = headerLayout;
      this.contentLayout = contentLayout;
      this.inputView = inputView;
      this.iconImage = iconImage;
      this.anchorView = anchorView;
      this.optionsRow = optionsRow;
      this.headerText = headerText;
      this.bodyText = bodyText;
      this.hintText = hintText;
      this.footerText = footerText;
      this.optionText = optionText;
      this.panelView = panelView;
      this.scrollContent = scrollContent;
      this.bottomView = bottomView;
   }

   public final ConstraintLayout getRoot() {
      return root;
   }
}

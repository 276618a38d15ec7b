/*
 * Collects the twenty-two views of a control panel from one of four layouts into final fields,
 * with one constructor per layout, and hands back the root ConstraintLayout through getRoot. Each
 * constructor writes variant as a constant (0, 1, 2 or 3), and Java requires each final field to
 * be assigned in every constructor, so no field is left unset. The layouts differ in which widget
 * sits behind a field name. Variants 0 and 2 carry a QuateTorVideoSeekBar, a
 * QuateTorDownloadFailedPageViewV2 and a player view, while variant 1 fills most slots with
 * TextViews. Code that reads a field must therefore branch on variant first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.widgets.QuateTorDragVideoView;
import com.belmevel.quatetor.widgets.QuateTorIdeaBaseWidget;
import com.belmevel.baselib.widgets.QuateTorDownloadFailedPageViewV2;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.baselib.widgets.QuateTorVideoSeekBar;

import androidx.viewbinding.ViewBinding;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Holds the views of four layouts; variant (0 to 3) records which constructor ran. A field can
 * hold a different widget class per variant. For example, mediaView is an QuateTorDragVideoView in
 * variant 0, a plain View in 1, a VideoView in 2 and a TextView in 3. Check variant before casting
 * any field to a concrete type.
 */
public final class ControlPanelBinding implements ViewBinding {

   // Identifies which of the merged layouts populated this binding.
   public final int variant;
   public final ConstraintLayout root;
   public final ConstraintLayout primaryLayout;
   public final ConstraintLayout secondaryLayout;
   /**
    * A ConstraintLayout in variants 0 and 2, a QuateTorIdeaBaseWidget in variant 1 and a
    * QuateTorPrinterEditText in variant 3.
    */
   public final View mainWidget;
   /**
    * A ConstraintLayout in variant 0, a QuateTorPrinterEditText in variant 1, an ImageView in
    * variant 2 and a Group in variant 3.
    */
   public final View inputWidget;
   /**
    * A Group in variants 1 and 3, which draws nothing of its own. It is a ConstraintLayout in
    * variant 0 and an ImageView in variant 2.
    */
   public final View groupWidget;
   public final ImageView primaryImage;
   /**
    * leftItem and rightItem are ImageViews in variants 0, 2 and 3 and TextViews in variant 1.
    */
   public final View leftItem;
   public final View rightItem;
   public final LinearLayout primaryRow;
   public final LinearLayout secondaryRow;
   /**
    * A QuateTorVideoSeekBar in variants 0 and 2, a LottieAnimationView in variant 1 and a
    * LinearLayout in variant 3.
    */
   public final View accessoryView;
   /**
    * A QuateTorDownloadFailedPageViewV2 in variants 0 and 2, a TextView in variant 1 and a
    * RecyclerView in variant 3.
    */
   public final View contentPanel;
   /**
    * A ProgressBar in variants 0 and 2, a TextView in variant 1 and a NestedScrollView in variant
    * 3.
    */
   public final View bodyView;
   public final TextView primaryText;
   public final TextView secondaryText;
   public final TextView tertiaryText;
   /**
    * A TextView in variants 0, 1 and 3, but a LinearLayout in variant 2.
    */
   public final View extraView;
   /**
    * A ProgressBar in variant 0, a LinearLayout in variant 2 and a TextView in variants 1 and 3.
    */
   public final View statusView;
   public final View mediaView;
   public final View leadingView;
   public final View trailingView;

   /**
    * Variant 3. mainWidget is an QuateTorPrinterEditText. inputWidget and groupWidget are Groups,
    * which only switch the visibility of the views they reference and show nothing of their own.
    */
   public ControlPanelBinding(ConstraintLayout root, ConstraintLayout primaryLayout, ConstraintLayout secondaryLayout, QuateTorPrinterEditText mainWidget, Group inputWidget, Group groupWidget, ImageView primaryImage, ImageView leftItem, ImageView rightItem, LinearLayout primaryRow, LinearLayout secondaryRow, LinearLayout accessoryView, RecyclerView contentPanel, NestedScrollView bodyView, TextView primaryText, TextView secondaryText, TextView tertiaryText, TextView extraView, TextView statusView, TextView mediaView, View leadingView, View trailingView) {
      this.variant = 3;
      this.root = root;
      this.primaryLayout = primaryLayout;
      this.secondaryLayout = secondaryLayout;
      this.mainWidget = mainWidget;
      this.inputWidget = inputWidget;
      this.groupWidget = groupWidget;
      this.primaryImage = primaryImage;
      this.leftItem = leftItem;
      this.rightItem = rightItem;
      this.primaryRow = primaryRow;
      this.secondaryRow = secondaryRow;
      this.accessoryView = accessoryView;
      this.contentPanel = contentPanel;
      this.bodyView = bodyView;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.tertiaryText = tertiaryText;
      this.extraView = extraView;
      this.statusView = statusView;
      this.mediaView = mediaView;
      this.leadingView = leadingView;
      this.trailingView = trailingView;
   }

   /**
    * Variant 2. It shares the seek bar and failure-page types of variant 0, but puts a VideoView
    * in mediaView, ImageViews in inputWidget and groupWidget, and LinearLayouts in statusView and
    * extraView.
    */
   public ControlPanelBinding(ConstraintLayout root, QuateTorVideoSeekBar accessoryView, QuateTorDownloadFailedPageViewV2 contentPanel, ConstraintLayout primaryLayout, ConstraintLayout secondaryLayout, ConstraintLayout mainWidget, ImageView primaryImage, ImageView leftItem, ImageView rightItem, ImageView inputWidget, ImageView groupWidget, LinearLayout primaryRow, LinearLayout secondaryRow, LinearLayout statusView, LinearLayout extraView, ProgressBar bodyView, TextView primaryText, TextView secondaryText, TextView tertiaryText, VideoView mediaView, View leadingView, View trailingView) {
      this.variant = 2;
      this.root = root;
      this.accessoryView = accessoryView;
      this.contentPanel = contentPanel;
      this.primaryLayout = primaryLayout;
      this.secondaryLayout = secondaryLayout;
      this.mainWidget = mainWidget;
      this.primaryImage = primaryImage;
      this.leftItem = leftItem;
      this.rightItem = rightItem;
      this.inputWidget = inputWidget;
      this.groupWidget = groupWidget;
      this.primaryRow = primaryRow;
      this.secondaryRow = secondaryRow;
      this.statusView = statusView;
      this.extraView = extraView;
      this.bodyView = bodyView;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.tertiaryText = tertiaryText;
      this.mediaView = mediaView;
      this.leadingView = leadingView;
      this.trailingView = trailingView;
   }

   /**
    * Variant 0. Its parameter order differs from variant 2 although many types match. Swapping two
    * same-typed arguments, such as the ProgressBars for bodyView and statusView or the three
    * trailing ConstraintLayouts, still compiles and silently exchanges the views.
    */
   public ControlPanelBinding(ConstraintLayout root, QuateTorVideoSeekBar accessoryView, QuateTorDownloadFailedPageViewV2 contentPanel, ConstraintLayout primaryLayout, ConstraintLayout secondaryLayout, ConstraintLayout mainWidget, ConstraintLayout inputWidget, ConstraintLayout groupWidget, ImageView primaryImage, ImageView leftItem, ImageView rightItem, LinearLayout primaryRow, LinearLayout secondaryRow, ProgressBar bodyView, ProgressBar statusView, TextView primaryText, TextView secondaryText, TextView tertiaryText, TextView extraView, View leadingView, QuateTorDragVideoView mediaView, View trailingView) {
      this.variant = 0;
      this.root = root;
      this.accessoryView = accessoryView;
      this.contentPanel = contentPanel;
      this.primaryLayout = primaryLayout;
      this.secondaryLayout = secondaryLayout;
      this.mainWidget = mainWidget;
      this.inputWidget = inputWidget;
      this.groupWidget = groupWidget;
      this.primaryImage = primaryImage;
      this.leftItem = leftItem;
      this.rightItem = rightItem;
      this.primaryRow = primaryRow;
      this.secondaryRow = secondaryRow;
      this.bodyView = bodyView;
      this.statusView = statusView;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.tertiaryText = tertiaryText;
      this.extraView = extraView;
      this.leadingView = leadingView;
      this.mediaView = mediaView;
      this.trailingView = trailingView;
   }

   /**
    * Variant 1, the only layout here with a LottieAnimationView, which goes into accessoryView,
    * and a QuateTorIdeaBaseWidget, which goes into mainWidget. contentPanel, leftItem, rightItem
    * and bodyView are TextViews here but other widget classes in every other variant.
    */
   public ControlPanelBinding(ConstraintLayout root, QuateTorIdeaBaseWidget mainWidget, ConstraintLayout primaryLayout, ConstraintLayout secondaryLayout, LinearLayout primaryRow, QuateTorPrinterEditText inputWidget, Group groupWidget, ImageView primaryImage, LottieAnimationView accessoryView, LinearLayout secondaryRow, TextView primaryText, TextView secondaryText, TextView tertiaryText, TextView extraView, TextView contentPanel, TextView leftItem, TextView rightItem, TextView bodyView, TextView statusView, View leadingView, View trailingView, View mediaView) {
      this.variant = 1;
      this.root = root;
      this.mainWidget = mainWidget;
      this.primaryLayout = primaryLayout;
      this.secondaryLayout = secondaryLayout;
      this.primaryRow = primaryRow;
      this.inputWidget = inputWidget;
      this.groupWidget = groupWidget;
      this.primaryImage = primaryImage;
      this.accessoryView = accessoryView;
      this.secondaryRow = secondaryRow;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.tertiaryText = tertiaryText;
      this.extraView = extraView;
      this.contentPanel = contentPanel;
      this.leftItem = leftItem;
      this.rightItem = rightItem;
      this.bodyView = bodyView;
      this.statusView = statusView;
      this.leadingView = leadingView;
      this.trailingView = trailingView;
      this.mediaView = mediaView;
   }

   public final ConstraintLayout getRoot() {
      ConstraintLayout result;
      // All four branches and the default return root, so variant never changes the result.
      switch(this.variant) {
      case 0:
         result = this.root;
         break;
      case 1:
         result = this.root;
         break;
      case 2:
         result = this.root;
         break;
      default:
         result = this.root;
      }

      return result;
   }
}

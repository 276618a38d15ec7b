/*
 * Gives code for either of two layouts one set of typed references to their views. Each field is
 * declared with a common supertype (View, ViewGroup, ImageView, TextView), so widgets of different
 * concrete classes from the two layouts fit the same slot, and the constructor used decides which
 * classes actually sit there. Code that casts a field to a narrower type must check layoutType
 * first. For example, view2 is an EditText in layout 0 but a ConstraintLayout in layout 1, so
 * casting it to EditText in layout 1 throws ClassCastException.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.belmevel.baselib.widgets.QuateTorPointsView;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;
import com.belmevel.libimgvideo.widgets.CustomHorizontalScrollView;

import app.viewbind.LayoutBinding;

/*
 * Shared binding for two layouts; layoutType tells which constructor filled the fields.
 */
public final class MainLayoutBinding implements LayoutBinding {
    /**
     * Set to 0 by the first constructor and to 1 by the second; no other value is ever assigned.
     */
    public final int layoutType;
    public final ConstraintLayout rootView;
    /**
     * Holds a QuateTorPointsView in layout 0 and a QuateTorPrinterEditText in layout 1.
     */
    public final View view1;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final LinearLayoutCompat linearLayoutCompat;
    public final ConstraintLayout constraintLayout1;
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout constraintLayout3;
    public final ConstraintLayout constraintLayout4;
    public final ConstraintLayout constraintLayout5;
    /**
     * Holds an EditText in layout 0 and a ConstraintLayout in layout 1.
     */
    public final View view2;
    /**
     * Has the same class in both layouts, so it can be used without checking layoutType; the same
     * holds for rootView, the image views, constraintLayout1 to constraintLayout5, relativeLayout,
     * scrollView and the ten text views.
     */
    public final QuateTorPrinterEditText printerEditText;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final ImageView imageView9;
    /**
     * viewGroup1 to viewGroup3 are LinearLayout in layout 0 and ConstraintLayout in layout 1.
     */
    public final ViewGroup viewGroup1;
    public final ViewGroup viewGroup2;
    public final ViewGroup viewGroup3;
    /**
     * Holds a LinearLayoutCompat in layout 0 and a ConstraintLayout in layout 1.
     */
    public final ViewGroup viewGroup4;
    /**
     * Holds a LinearLayout in layout 0 and a CustomHorizontalScrollView in layout 1.
     */
    public final ViewGroup viewGroup5;
    /**
     * viewGroup6 to viewGroup8 are LinearLayout in layout 0 and ConstraintLayout in layout 1.
     */
    public final ViewGroup viewGroup6;
    public final ViewGroup viewGroup7;
    public final ViewGroup viewGroup8;
    public final RelativeLayout relativeLayout;
    /**
     * Holds a RelativeLayout in layout 0 and a RecyclerView in layout 1; viewGroup10 below is a
     * RelativeLayout in layout 0 and a ConstraintLayout in layout 1.
     */
    public final ViewGroup viewGroup9;
    public final ViewGroup viewGroup10;
    public final NestedScrollView scrollView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;
    /**
     * view3 to view5 are TextView in layout 0 and RecyclerView in layout 1, so RecyclerView calls
     * on them are valid only when layoutType is 1.
     */
    public final View view3;
    public final View view4;
    public final View view5;
    /**
     * view6 to view9 are TextView in layout 0 and ConstraintLayout in layout 1.
     */
    public final View view6;
    public final View view7;
    public final View view8;
    public final View view9;
    /**
     * Holds a TextView in layout 0 and a constraint Group in layout 1.
     */
    public final View view10;
    /**
     * Holds a TextView in layout 0 and a TabLayout in layout 1.
     */
    public final View view11;
    /**
     * A plain View in both layouts.
     */
    public final View view12;
    /**
     * Holds a plain View in layout 0 and a ConstraintLayout in layout 1.
     */
    public final View view13;
    /**
     * Holds a plain View in layout 0 and a ViewAnimator in layout 1.
     */
    public final View view14;

    /**
     * Builds the layout 0 binding, with parameters in field declaration order so each argument
     * lands in the field of the same name. Java requires this constructor, like the other, to
     * assign all 54 final fields, so any new field needs an assignment in both constructors.
     */
    public MainLayoutBinding(
        ConstraintLayout rootView,
        QuateTorPointsView view1,
        ImageView imageView1,
        ImageView imageView2,
        ImageView imageView3,
        LinearLayoutCompat linearLayoutCompat,
        ConstraintLayout constraintLayout1,
        ConstraintLayout constraintLayout2,
        ConstraintLayout constraintLayout3,
        ConstraintLayout constraintLayout4,
        ConstraintLayout constraintLayout5,
        EditText view2,
        QuateTorPrinterEditText printerEditText,
        ImageView imageView4,
        ImageView imageView5,
        ImageView imageView6,
        ImageView imageView7,
        ImageView imageView8,
        ImageView imageView9,
        LinearLayout viewGroup1,
        LinearLayout viewGroup2,
        LinearLayout viewGroup3,
        LinearLayoutCompat viewGroup4,
        LinearLayout viewGroup5,
        LinearLayout viewGroup6,
        LinearLayout viewGroup7,
        LinearLayout viewGroup8,
        RelativeLayout relativeLayout,
        RelativeLayout viewGroup9,
        RelativeLayout viewGroup10,
        NestedScrollView scrollView,
        TextView textView1,
        TextView textView2,
        TextView textView3,
        TextView textView4,
        TextView textView5,
        TextView textView6,
        TextView textView7,
        TextView textView8,
        TextView textView9,
        TextView textView10,
        TextView view3,
        TextView view4,
        TextView view5,
        TextView view6,
        TextView view7,
        TextView view8,
        TextView view9,
        TextView view10,
        TextView view11,
        View view12,
        View view13,
        View view14
    ) {
        // Marks the binding as layout 0, so the concrete classes named in this constructor's
        // parameters are the ones held by the fields.
        this.layoutType = 0;
        this.rootView = rootView;
        this.view1 = view1;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.linearLayoutCompat = linearLayoutCompat;
        this.constraintLayout1 = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.view2 = view2;
        this.printerEditText = printerEditText;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.viewGroup1 = viewGroup1;
        this.viewGroup2 = viewGroup2;
        this.viewGroup3 = viewGroup3;
        this.viewGroup4 = viewGroup4;
        this.viewGroup5 = viewGroup5;
        this.viewGroup6 = viewGroup6;
        this.viewGroup7 = viewGroup7;
        this.viewGroup8 = viewGroup8;
        this.relativeLayout = relativeLayout;
        this.viewGroup9 = viewGroup9;
        this.viewGroup10 = viewGroup10;
        this.scrollView = scrollView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
        this.view10 = view10;
        this.view11 = view11;
        this.view12 = view12;
        this.view13 = view13;
        this.view14 = view14;
    }

    /**
     * Builds the layout 1 binding with a parameter order unlike the first constructor's.
     * printerEditText is second here but thirteenth there, textView1 sits between view10 and
     * view11, and view13 comes before view12, so callers must match arguments to this list, not to
     * the field order.
     */
    public MainLayoutBinding(
        ConstraintLayout rootView,
        QuateTorPrinterEditText printerEditText,
        ConstraintLayout constraintLayout1,
        QuateTorPrinterEditText view1,
        ConstraintLayout constraintLayout2,
        ConstraintLayout constraintLayout3,
        ConstraintLayout constraintLayout4,
        ConstraintLayout constraintLayout5,
        ConstraintLayout viewGroup4,
        ConstraintLayout view2,
        ConstraintLayout viewGroup1,
        ConstraintLayout viewGroup2,
        ConstraintLayout viewGroup3,
        CustomHorizontalScrollView viewGroup5,
        ImageView imageView1,
        ImageView imageView2,
        ImageView imageView3,
        ImageView imageView4,
        ImageView imageView5,
        ImageView imageView6,
        ImageView imageView7,
        ImageView imageView8,
        ImageView imageView9,
        ConstraintLayout viewGroup6,
        NestedScrollView scrollView,
        LinearLayoutCompat linearLayoutCompat,
        ConstraintLayout viewGroup7,
        ConstraintLayout viewGroup8,
        RecyclerView viewGroup9,
        ConstraintLayout viewGroup10,
        RecyclerView view3,
        RelativeLayout relativeLayout,
        RecyclerView view4,
        RecyclerView view5,
        ConstraintLayout view6,
        ConstraintLayout view7,
        ConstraintLayout view8,
        ConstraintLayout view9,
        Group view10,
        TextView textView1,
        TabLayout view11,
        ConstraintLayout view13,
        TextView textView2,
        TextView textView3,
        TextView textView4,
        TextView textView5,
        TextView textView6,
        TextView textView7,
        TextView textView8,
        TextView textView9,
        TextView textView10,
        View view12,
        ViewAnimator view14
    ) {
        // Marks the binding as layout 1, so code reading the fields can rely on the narrower
        // classes taken by this constructor, such as RecyclerView for view3 to view5.
        this.layoutType = 1;
        this.rootView = rootView;
        this.printerEditText = printerEditText;
        this.constraintLayout1 = constraintLayout1;
        this.view1 = view1;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.viewGroup4 = viewGroup4;
        this.view2 = view2;
        this.viewGroup1 = viewGroup1;
        this.viewGroup2 = viewGroup2;
        this.viewGroup3 = viewGroup3;
        this.viewGroup5 = viewGroup5;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.viewGroup6 = viewGroup6;
        this.scrollView = scrollView;
        this.linearLayoutCompat = linearLayoutCompat;
        this.viewGroup7 = viewGroup7;
        this.viewGroup8 = viewGroup8;
        this.viewGroup9 = viewGroup9;
        this.viewGroup10 = viewGroup10;
        this.view3 = view3;
        this.relativeLayout = relativeLayout;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.view8 = view8;
        this.view9 = view9;
        this.view10 = view10;
        this.textView1 = textView1;
        this.view11 = view11;
        this.view13 = view13;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.view12 = view12;
        this.view14 = view14;
    }
}

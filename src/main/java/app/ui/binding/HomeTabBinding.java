/*
 * Holds the views of a tabbed screen on a ConstraintLayout: two images, a TabLayout, four text
 * views and a ViewPager2, each stored unchanged from the constructor into a public field. Linking
 * tabLayout to viewPager is up to the caller; this class only keeps the references and returns the
 * root from getRoot().
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class HomeTabBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Typed as View, though it is always the ConstraintLayout root passed in.
     */
    public final android.view.View rootView;

    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final TabLayout tabLayout;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final ViewPager2 viewPager;

    public HomeTabBinding(ConstraintLayout root, ImageView imageLeft, ImageView imageRight, TabLayout tabLayout, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, ViewPager2 viewPager) {
        this.rootView = root;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.tabLayout = tabLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.viewPager = viewPager;
    }

    public final android.view.View getRoot() {
        return rootView;
    }
}

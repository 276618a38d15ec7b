package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class HomeTabBinding implements j4.a_2 {
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final TabLayout tabLayout;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;
    public final ViewPager2 viewPager;

    /**
     * The root layout is accepted but not stored, so this binding exposes only the child views.
     */
    public HomeTabBinding(ConstraintLayout root, ImageView imageLeft, ImageView imageRight, TabLayout tabLayout, TextView textFirst, TextView textSecond, TextView textThird, TextView textFourth, ViewPager2 viewPager) {
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.tabLayout = tabLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.viewPager = viewPager;
    }

}

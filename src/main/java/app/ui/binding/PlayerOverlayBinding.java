/*
 * Shares one set of field names across three different layouts; each constructor maps its own
 * layout's views onto the same public fields. The first takes a ConstraintLayout root with an
 * EditText and an inner layout. The second takes a RelativeLayout root with a RecyclerView and a
 * nested TitleBarBinding. The third takes a ConstraintLayout root with a TabLayout and a
 * ViewPager2. A field's run-time type therefore depends on which constructor built the object.
 * Code reading contentView, footerView, bottomView or innerContent must know the layout before
 * casting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class PlayerOverlayBinding implements androidx.viewbinding.ViewBinding {
    public final android.view.View rootView;

    public final ImageView iconView;
    public final View actionView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final View titleDivider;
    public final View bottomView;
    public final View contentView;
    public final View footerView;
    /** A layout, an included binding or a text view, depending on the constructor used. */
    public final Object innerContent;

    /**
     * Maps contentField to contentView, footerText to footerView, headerDivider to titleDivider
     * and bottomDivider to bottomView. innerContent becomes the inner ConstraintLayout.
     */
    public PlayerOverlayBinding(ConstraintLayout root, ConstraintLayout contentRoot, EditText contentField, ImageView iconView, ImageView actionView, ConstraintLayout innerRoot, TextView titleText, TextView subtitleText, TextView hintText, TextView footerText, View headerDivider, View bottomDivider) {
        this.rootView = root;
        this.contentView = contentField;
        this.iconView = iconView;
        this.actionView = actionView;
        this.innerContent = innerRoot;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.footerView = footerText;
        this.titleDivider = headerDivider;
        this.bottomView = bottomDivider;
    }

    /**
     * Here contentView is a RelativeLayout, footerView a RecyclerView and innerContent the nested
     * TitleBarBinding. Casting innerContent to a View fails for objects built this way.
     */
    public PlayerOverlayBinding(RelativeLayout root, TextView titleText, View titleDivider, TextView subtitleText, View actionView, ImageView iconView, RelativeLayout contentLayout, RecyclerView footerList, TextView hintText, ConstraintLayout innerRoot, TitleBarBinding innerBinding, View bottomView) {
        this.rootView = root;
        this.titleText = titleText;
        this.titleDivider = titleDivider;
        this.subtitleText = subtitleText;
        this.actionView = actionView;
        this.iconView = iconView;
        this.contentView = contentLayout;
        this.footerView = footerList;
        this.hintText = hintText;
        this.innerContent = innerBinding;
        this.bottomView = bottomView;
    }

    /**
     * Here contentView is the TabLayout, bottomView the ViewPager2 and innerContent a TextView.
     * Code that treats bottomView as a simple divider gets a pager instead.
     */
    public PlayerOverlayBinding(ConstraintLayout root, Group group, ImageView iconView, ImageView actionView, TabLayout tabLayout, TextView titleText, TextView subtitleText, TextView hintText, TextView footerText, TextView innerText, ViewPager2 viewPager, View titleDivider) {
        this.rootView = root;
        this.iconView = iconView;
        this.actionView = actionView;
        this.contentView = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.footerView = footerText;
        this.innerContent = innerText;
        this.bottomView = viewPager;
        this.titleDivider = titleDivider;
    }

    public final android.view.View getRoot() {
        return rootView;
    }
}

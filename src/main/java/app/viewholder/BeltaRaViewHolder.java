/*
 * Holds the root and four child views of any of four layouts, with one constructor per layout, and
 * each constructor records a variant number. The child fields are typed View so every constructor
 * can store its own widget types. Field names do not always match what is stored, so callers cast
 * according to the variant. Both root accessors return the same field.
 */
package app.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

import com.belmevel.libaimusic.widgets.BeltaRaEditWidget;
import com.belmevel.libaimusic.widgets.BeltaRaIdeaBaseWidget;

public final class BeltaRaViewHolder implements ViewBinding {
    public final View groupView;
    public final ConstraintLayout rootLayout;
    public final View titleText;
    public final View imageView;
    public final View ideaWidget;
    /**
     * The constructors set this to 0, 1, 3 and 2 in declaration order. Only getRootLayout reads
     * it, and every branch there returns the same root.
     */
    public final int variant;

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public final ConstraintLayout getRootLayout() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            case 2:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    public BeltaRaViewHolder(ConstraintLayout root, ImageView image, ImageView idea, ImageView group, TextView title, View view) {
        this.variant = 0;
        this.rootLayout = root;
        this.imageView = image;
        this.ideaWidget = idea;
        this.groupView = group;
        this.titleText = title;
    }

    /**
     * Variant 1: groupView holds a ConstraintLayout Group.
     */
    public BeltaRaViewHolder(ConstraintLayout root, Group group, ImageView image, ImageView idea, LinearLayout layout, TextView title) {
        this.variant = 1;
        this.rootLayout = root;
        this.groupView = group;
        this.imageView = image;
        this.ideaWidget = idea;
        this.titleText = title;
    }

    /**
     * Variant 3: titleText holds a FrameLayout and groupView holds a ConstraintLayout.
     */
    public BeltaRaViewHolder(ConstraintLayout root, ConstraintLayout group, FrameLayout title, ImageView image, ImageView idea, View view) {
        this.variant = 3;
        this.rootLayout = root;
        this.groupView = group;
        this.titleText = title;
        this.imageView = image;
        this.ideaWidget = idea;
    }

    /**
     * Variant 2: imageView holds the edit widget, ideaWidget holds the idea base widget and
     * groupView holds a TextView.
     */
    public BeltaRaViewHolder(ConstraintLayout root, BeltaRaEditWidget editWidget, BeltaRaIdeaBaseWidget ideaBase, TextView title, TextView group, View view) {
        this.variant = 2;
        this.rootLayout = root;
        this.imageView = editWidget;
        this.ideaWidget = ideaBase;
        this.titleText = title;
        this.groupView = group;
    }
}

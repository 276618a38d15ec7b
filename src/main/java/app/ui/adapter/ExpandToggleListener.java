/*
 * Toggles a collapsible section, and the arrow's rotation is its only state. At exactly 0 the
 * group is hidden and the arrow turned to 180; any other rotation, including values set elsewhere,
 * shows the group and resets the arrow to 0.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

public final class ExpandToggleListener implements View.OnClickListener
{
    public final ImageView arrowView;
    public final Group contentGroup;

    public ExpandToggleListener(ImageView itemContainer, Group more) {
        this.arrowView = itemContainer;
        this.contentGroup = more;
    }

    @Override
    public final void onClick(View autoImageView)
    {
        if (this.arrowView.getRotation() == 0.0f) {
            this.arrowView.setRotation(180.0f);
            this.contentGroup.setVisibility(View.GONE);
        } else {
            this.arrowView.setRotation(0.0f);
            this.contentGroup.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Moves the size highlight to the tapped position. A tap on the row that is already selected, or
 * with no callback, changes nothing.
 */
package imgvideo.adapter;

import android.view.View;

import model.AspectRatio;

import com.belmevel.libimgvideo.pop.PopThreeChooseSize;

public final class SizeClickListener implements View.OnClickListener {
    public final SizeAdapter owner;
    public final int index;

    public SizeClickListener(final SizeAdapter owner, final int index, final AspectRatio item) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(final View view) {
        if(this.owner.selectedIndex != this.index) {
            if(this.owner.callback != null) {
                // The adapter is reached through the PopThreeChooseSize callback.
                // notifyDataSetChanged then rebinds every row, so both the old and the new row
                // redraw.
                SizeAdapter adapter = ((PopThreeChooseSize) this.owner.callback).sizeAdapter;
                adapter.selectedIndex = this.index;
                adapter.notifyDataSetChanged();
            }
        }
    }
}

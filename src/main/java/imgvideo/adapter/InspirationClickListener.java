/*
 * Forwards a tap to the owning adapter's InspirationCallback, passing the entry captured when the
 * row was bound. With no callback the tap is ignored.
 */
package imgvideo.adapter;

import android.view.View;

import com.belmevel.baselib.entities.aiimgvideo.InspirationListDTO;

public final class InspirationClickListener implements View.OnClickListener {
    public final InspirationAdapter2 owner;
    public final InspirationListDTO inspiration;

    public InspirationClickListener(final InspirationAdapter2 owner, final InspirationListDTO inspiration) {
        this.owner = owner;
        this.inspiration = inspiration;
    }

    @Override
    public final void onClick(final View view) {
        if(this.owner.callback != null) {
            this.owner.callback.onItemClick(this.inspiration);
        }
    }
}

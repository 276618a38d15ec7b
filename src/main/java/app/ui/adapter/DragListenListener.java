/*
 * Forwards drag-listen widget state changes for one background-music entity to its play icon.
 * States 1 and 2 each queue a different task on the owner adapter's main executor, passing the
 * entity and the image view. Any other state is ignored.
 */
package app.ui.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import dispatch.DispatchRunnable;
import app.dispatch.IconUpdateTask;

import com.belmevel.baselib.entities.BgmVoiceEntity;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;

public final class DragListenListener implements QuateTorDragListenWidget.DragPlayListener {
    public final BgmVoiceEntity entity;
    public final ImageView imageView;
    public final BgmVoiceAdapter owner;

    public DragListenListener(BgmVoiceAdapter bgmVoiceAdapter, BgmVoiceEntity bgmVoiceEntity, ImageView imageView) {
        this.owner = bgmVoiceAdapter;
        this.entity = bgmVoiceEntity;
        this.imageView = imageView;
    }

    @Override
    public final void onStateChanged(int i) {
        // The icon work is queued on the main executor instead of being done inside the callback.
        if (i == 1) {
            ContextCompat.getMainExecutor(this.owner.context).execute(new IconUpdateTask(this.entity, 28, this.imageView));
        } else if (i == 2) {
            ContextCompat.getMainExecutor(this.owner.context).execute(new DispatchRunnable(this.entity, 14, this.imageView));
        }
    }
}

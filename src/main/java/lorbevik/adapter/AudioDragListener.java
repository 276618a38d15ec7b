/*
 * Forwards drag-listen state changes to the main thread of the owning BgmSelectAdapter's context,
 * passing along the track entry and its play icon. BgmSelectAdapter attaches a new instance each
 * time a row's play area is tapped.
 */
package lorbevik.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.ui.DispatchRunnable;
import com.belmevel.baselib.widgets.QuateTorDragListenWidget;
import com.belmevel.libaibless.entities.LorbeVikVoiceBgmEntity;

import dispatch.SelectorRunnable;

public final class AudioDragListener implements QuateTorDragListenWidget.DragPlayListener {
    public final ImageView view;
    public final LorbeVikVoiceBgmEntity.BagAudiosDTO dto;
    public final BgmSelectAdapter owner;

    public AudioDragListener(BgmSelectAdapter bgmSelectAdapter, LorbeVikVoiceBgmEntity.BagAudiosDTO dto, ImageView view) {
        this.owner = bgmSelectAdapter;
        this.dto = dto;
        this.view = view;
    }

    @Override
    public final void onStateChanged(int event) {
        // 事件 1 和 2 的界面更新都切回主线程执行
        switch (event) {
            // Event 1 posts a DispatchRunnable with code 13 and event 2 a SelectorRunnable with
            // code 29; any other event is ignored. Both runnables receive an ImageView, so they
            // run on the main executor.
            case 1:
                ContextCompat.getMainExecutor(owner.context).execute(new DispatchRunnable(dto, 13, view));
                break;
            case 2:
                ContextCompat.getMainExecutor(owner.context).execute(new SelectorRunnable(dto, 29, view));
                break;
        }
    }
}

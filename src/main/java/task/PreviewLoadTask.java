package task;

import android.graphics.Bitmap;
import android.view.View;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.manager.VideoManager;
import com.belmevel.baselib.pop.PopSelectCornerVideoPreview;
import com.belmevel.baselib.utils.ImageLoader;
import com.lorvozo.libaippt.ui.AiPowerPointAnswerActivity;

/**
 * Kind 3 (pay page): stores whether the goods list held a subscription goods.
 * Kind 4 (off the main thread): moves the corner-video preview to the next (forward) or previous
 * style, wrapping at both ends, reads its cover and plays it on the main thread.
 * Kind 5 (PPT outline screen): a finished answer shows the make bar, else the stop bar.
 */
public final class PreviewLoadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public PreviewLoadTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 3) {
            UserManage.getUserBean().hadSubGoods = flag;
            UserManage.saveUserBean();
        } else if (kind == 4) {
            PopSelectCornerVideoPreview popup = (PopSelectCornerVideoPreview) target;
            int size = popup.styleNames.size();
            popup.styleIndex = (popup.styleIndex + (flag ? 1 : size - 1)) % size;
            String source = popup.styleNames.get(popup.styleIndex);
            Bitmap cover = VideoManager.getInstance().getFirstFrame(source);
            popup.mainHandler.post(() -> {
                popup.videoFrame.setVisibility(android.view.View.VISIBLE);
                ImageLoader.loadImageWithCacheFlag(popup.context, popup.videoFrame, cover, true);
                popup.mediaPlayer.reset();
                popup.bindPlayerListeners();
                popup.playSource(source);
            });
        } else if (kind == 5) {
            AiPowerPointAnswerActivity activity = (AiPowerPointAnswerActivity) target;
            activity.binding.primaryRow.setVisibility(flag ? View.VISIBLE : View.GONE);
            activity.binding.secondaryRow.setVisibility(flag ? View.GONE : View.VISIBLE);
        }
    }
}

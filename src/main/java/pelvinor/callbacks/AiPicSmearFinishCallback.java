/*
 * Runs once the smear result file has been written: it opens the AI picture mosaic history and
 * then finishes the smear activity, which it reaches through the start observer.
 */
package pelvinor.callbacks;

import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.FileUtils;

import app.lorrotor.HomeTab;

/**
 * 图片写入完成后的回调，关闭涂抹页
 */
public final class AiPicSmearFinishCallback implements FileUtils.OnFileWrittenListener {
    public final AiPicSmearStartObserver smearObserver;

    public AiPicSmearFinishCallback(AiPicSmearStartObserver smearObserver) {
        this.smearObserver = smearObserver;
    }

    @Override
    public void onFileWritten(String filePath) {
        ActionRouter router = ActionRouter.getInstance();
        router.openHistory(HomeTab.AI_PIC_MOSAIC.id);
        smearObserver.activity.finish();
    }
}

package messaging;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.belmevel.baselib.entities.AiDrawTaskBean;
import com.belmevel.baselib.entities.AiDrawTaskQueryBean;
import com.belmevel.baselib.entities.AiPicDbDataEntity;
import com.belmevel.baselib.entities.FileDownParam;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.baselib.net.HttpResult;
import com.belmevel.baselib.presenters.DrawPicturePresenter;
import com.belmevel.baselib.presenters.PicDownloadCallback;
import com.belmevel.baselib.utils.CommonUtils;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.widgets.AiComparisonImageView;
import com.belmevel.quatetor.manage.ExternalOpenManager;
import com.belmevel.quatetor.ui.AiFuncTestVideoScheduleActivity;
import com.belmevel.quatetor.ui.AiMixVideoScheduleActivity;
import com.belmevel.quatetor.ui.MediaCompletionDispatcher;
import com.belmevel.quatetor.ui.MivoViaScheduleActivity;
import com.belmevel.quatetor.ui.ScheduleInfoListener;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.belmevel.quatetor.widgets.QuateTorPicStyleSelectWidget;
import com.bumptech.glide.Glide;

import app.ai.listeners.CompletionListener;
import app.core.AppContext;
import app.mivovia.LoadingHolder;
import app.mivovia.SaveVideoCallback;

/**
 * UI-thread steps picked by type:
 * 2 opens a downloaded file (second) with another app from the activity (third);
 * 3, 4, 5 play the finished video URL (third) on the test, MivoVia and mix schedule screens (first);
 * 7 shows the video picked in the ActivityResult (second) in the upload slot (first), activity third;
 * 8 shows the style (second) and size ratio (third) on the style widget (first);
 * 9 hands the cropped file (second) to its listener (third);
 * 10 handles a picture-state poll (second) of a drawing task (third) for the presenter (first);
 * 11 loads a network picture (second) into the comparison view (first) through its ImageView (third);
 * 13 saves the cached video dir (second) / name (third) to the gallery for the loading holder (first).
 */
public final class MessageRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int type;

    public MessageRunnable(Object first, Object second, Object third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 2: {
                String path = (String) second;
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText((Activity) third, "下载失败", Toast.LENGTH_SHORT).show();
                } else {
                    ExternalOpenManager.getInstance().openWithOtherApp(path);
                }
                break;
            }
            case 3: {
                AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) first;
                activity.videoView.requestLayout();
                activity.videoView.playTaskVideo((String) third, activity.taskId, new MediaCompletionDispatcher(activity, 0), null);
                break;
            }
            case 5: {
                AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) first;
                activity.videoView.requestLayout();
                activity.videoView.playTaskVideo((String) third, activity.taskId, new CompletionListener(1, activity), new ScheduleInfoListener(activity));
                break;
            }
            case 4: {
                MivoViaScheduleActivity activity = (MivoViaScheduleActivity) first;
                activity.binding.layoutVideo.requestLayout();
                activity.videoView.playTaskVideo((String) third, activity.taskId, new CompletionListener(2, activity), null);
                break;
            }
            case 7: {
                QuateTorFuncTestVideoUploadView view = (QuateTorFuncTestVideoUploadView) first;
                Intent data = ((ActivityResult) second).getData();
                String path = FileUtils.getFilePathByUri(data.getData());
                ((Activity) third).runOnUiThread(() -> view.showVideo(path));
                break;
            }
            case 8: {
                QuateTorPicStyleSelectWidget widget = (QuateTorPicStyleSelectWidget) first;
                widget.styleView.setText(((VideoStyleEnum) second).videoStyleStr);
                widget.sizeView.setText((String) third);
                break;
            }
            case 9:
                ((FileUtils.OnFileWrittenListener) third).onFileWritten((String) second);
                break;
            case 10:
                onPictureState((DrawPicturePresenter) first, (HttpResult) second, (AiDrawTaskBean) third);
                break;
            case 11: {
                AiComparisonImageView view = (AiComparisonImageView) first;
                ImageView imageView = (ImageView) third;
                Glide.with(view).asBitmap().load((String) second).into(new AiComparisonImageView.ImageLoadTarget(view, imageView));
                break;
            }
            case 13: {
                Activity activity = AppContext.getCurrentActivity();
                CommonUtils.downloadFile(activity, second + "/" + third, new SaveVideoCallback((LoadingHolder) first, activity));
                break;
            }
        }
    }

    /**
     * Done (100): the picture is downloaded into the record; failed (over 100): the record is marked failed;
     * queued or drawing: the state is polled again a second later.
     */
    private static void onPictureState(DrawPicturePresenter presenter, HttpResult result, AiDrawTaskBean task) {
        AiDrawTaskQueryBean bean = result.code == 1 ? (AiDrawTaskQueryBean) result.result : null;
        if (bean != null && bean.getIsSuccess()) {
            FileDownParam param = new FileDownParam();
            param.setUrl(bean.getImgUrl());
            param.setOutPath(FileUtils.getQuatetorDir("ai_pic") + "/" + task.getTaskId() + ".png");
            param.setOnFileWriteCallback(new PicDownloadCallback(task, bean, presenter));
            FileUtils.downloadFileParam(param);
        } else if (bean != null && bean.getIsFailed()) {
            AiPicDbDataEntity entity = GreenDaoMigrator.loadAiPicDbDataEntity(task.getPromptId());
            if (entity != null) {
                entity.setFailed();
                GreenDaoMigrator.getAiPicDbDataEntityDao().update(entity);
            }
            presenter.picBornCallback.picBornError(task.getPromptId(), bean.failReason);
        } else {
            Message message = new Message();
            message.obj = task;
            message.what = DrawPicturePresenter.REQUEST_PICTURE_STATE;
            presenter.handler.sendMessageDelayed(message, 1000);
        }
    }
}

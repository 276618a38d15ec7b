package app.dispatch;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import app.lorrotor.ResultCode;
import app.ppt.PptTemplateAdapter;
import app.ui.adapter.ChildDirAdapter;
import app.ui.adapter.TemplateContentAdapter;

import com.belmevel.baselib.entities.LocalPictureVideoResult;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaibless.widgets.AiMpPictureUploadWidget;
import com.belmevel.libaibless.widgets.AudioRecordView;
import com.belmevel.libpicdance.viewmodel.DanceStyleViewModel;
import com.belmevel.libpicdance.viewmodel.EngineSubmitTask;
import com.belmevel.quatetor.pop.PopSelectPerson;
import com.belmevel.quatetor.ui.AiInspirationBannerVideoV2Activity;
import com.belmevel.quatetor.ui.AiInspirationWordsToPicActivity;
import com.belmevel.quatetor.ui.test.AiInspirationImaToVideoTestActivity;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;
import com.lorvozo.libaippt.ui.PowerPointImageDetailActivity;
import com.privatro.libaiperson.widgets.CustomSeekBar;
import com.privatro.libaipicsing.widgets.CalnoVikModeUploadWidget;

import java.util.concurrent.Executors;

import selreren.AiSelreRenFragment;

/**
 * One listener object for several screens; id says which screen's action runs and target is that
 * screen or widget. Listeners that only hand back their target (seek bar, person picker, audio
 * report, templates, tool directory) act on nothing here.
 */
public final class ActivityHolder implements ActivityResultCallback, FileUtils.OnFileWrittenListener,
        PopFuncUsePerm.FuncUsePermListener, Contact.ReplaceStorybardImgCallBack,
        QuateTorFuncTestVideoUploadView.VideoSelectCallback, PowerPointImageDetailActivity.FileReadyCallback,
        CustomSeekBar.OnSeekChangeListener, PopSelectPerson.PersonSelectListener,
        AudioRecordView.AudioReportCallback, PptTemplateAdapter.PptTemplateCallback,
        ChildDirAdapter.ChildDirListener, TemplateContentAdapter.ContentListener {
    public final int id;
    public final Object target;

    public ActivityHolder(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    /** A picture or video picked with the system picker; nothing happens when none was picked. */
    @Override
    public void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        if (uri == null) {
            return;
        }
        if (id == 10) {
            LocalPictureVideoResult media = new LocalPictureVideoResult();
            media.uri = uri;
            ((CalnoVikModeUploadWidget) target).onMediaSelected(media, "");
        } else if (id == 21) {
            ((AiMpPictureUploadWidget) target).setUploadedPicture(uri);
        } else if (id == 22) {
            ((AiSelreRenFragment) target).compressImage(FileUtils.getFilePathByUri(uri));
        }
    }

    /** The compressed picture of the dance gameplay is written: the dance task starts with it. */
    @Override
    public void onFileWritten(String path) {
        if (id == 13) {
            AiInspirationBannerVideoV2Activity activity = (AiInspirationBannerVideoV2Activity) target;
            DanceStyleViewModel viewModel = activity.zaltaRelViewModel;
            viewModel.loadingState.postValue(Boolean.TRUE);
            Executors.newCachedThreadPool().execute(new EngineSubmitTask(viewModel, path, activity.gamePlayDetail.styleId,
                    0, activity.getUseEngineType(), activity.mainImagePath, 0));
        }
    }

    /** The use-permission popup was confirmed: the words-to-picture page goes on to generate. */
    @Override
    public void onConfirm2() {
        if (id == 14) {
            ((AiInspirationWordsToPicActivity) target).startGameplay();
        }
    }

    /** The frame picture was replaced: the page reloads its state, or shows why it failed. */
    @Override
    public void onReplaceStorybardImgResult(int code, String name) {
        // Only id 15, the frame-amend screen of an older version, used this (kept in the left-out file).
    }

    /** A test video was picked for the second cover slot. */
    @Override
    public void onVideoSelected(String path) {
        if (id == 17) {
            ((AiInspirationImaToVideoTestActivity) target).coverVideo2Url = path;
        }
    }

    /**
     * The page's PPT file was checked on opening: a missing or stale copy starts the download
     * unless one is already running.
     */
    @Override
    public void onResult(boolean ready) {
        if (id == 24) {
            PowerPointImageDetailActivity activity = (PowerPointImageDetailActivity) target;
            if (ready) {
                activity.downloadState = 1;
            } else if (activity.downloadState == 2) {
                activity.downloadState = 3;
                new Thread(activity.downloadRunnable).start();
            }
        }
    }

    /** A file download for this screen failed: the user is told on the main thread. */
    public void onFailure(String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app.core.AppContext.getCurrentActivity(),
                message == null || message.isEmpty() ? "下载失败" : message, Toast.LENGTH_SHORT).show());
    }
}

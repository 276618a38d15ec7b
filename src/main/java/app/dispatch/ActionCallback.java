package app.dispatch;

import android.content.Intent;

import app.callback.ActivityResultCallback;
import app.ui.adapter.AiToolsDirAdapter;
import app.ui.adapter.TemplateAdapter;

import com.belmevel.baselib.manager.ListenerManager;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopFuncUsePerm;
import com.belmevel.libaibless.pop.PopAiAudioRecordGuide;
import com.belmevel.libaipicenhance.ui.AiSelreRenPicDetailActivity;
import com.belmevel.quatetor.ui.AiInspirationPicToPicActivity;
import com.belmevel.quatetor.ui.test.AiInspirationImaToVideoTestActivity;
import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;

/**
 * One listener object for several screens; id says which screen's action runs, target is the
 * screen. Listeners that only hand back their target (record guide, template, tool directory)
 * need no id.
 */
public final class ActionCallback implements PopFuncUsePerm.FuncUsePermListener,
        QuateTorFuncTestVideoUploadView.VideoSelectCallback, PopDeleteRemind.ConfirmListener,
        PopAiAudioRecordGuide.RecordGuideListener, TemplateAdapter.OnTemplateSelectListener,
        AiToolsDirAdapter.ParentDirListener {
    public final int id;
    public final Object target;

    public ActionCallback(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    /** The use-permission popup was confirmed: the picture-to-picture page goes on to submit. */
    @Override
    public void onConfirm2() {
        if (id == 7) {
            ((AiInspirationPicToPicActivity) target).submitGamePlay();
        }
    }

    /** A test video was picked for the first cover slot. */
    @Override
    public void onVideoSelected(String path) {
        if (id == 11) {
            ((AiInspirationImaToVideoTestActivity) target).coverVideo1Url = path;
        }
    }

    /**
     * Deleting the enhanced picture was confirmed: the history list is told the record id and
     * deletes it, and the detail page closes.
     */
    @Override
    public void onConfirm() {
        if (id == 13) {
            AiSelreRenPicDetailActivity activity = (AiSelreRenPicDetailActivity) target;
            Intent intent = new Intent();
            intent.putExtra("KEY_TOKEN", activity.historyItem.id);
            ActivityResultCallback callback = ListenerManager.getInstance().activityResultCallback;
            if (callback != null) {
                callback.onResult(intent);
            }
            activity.finish();
        }
    }
}

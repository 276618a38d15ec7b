package app.dispatch;

import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.libaibless.ui.AiMpCharacterManageActivity;
import android.widget.TextView;
import com.belmevel.libaimusic.BeltaRaScriptAnswerActivity;
import com.belmevel.libaimusic.pop.PopMusicStyle;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopFeedbackWindow;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.libaimuscle.widgets.LorveBexPictureUploadWidget;
import com.belmevel.quatetor.ui.test.AiDeepSeekFuncTestActivity;
import com.belmevel.quatetor.widgets.QuateTorLikeStateLandWidget;

import lorvebex.LorveBexFragment;

/**
 * Result listener picked by action: 9 a picture picked in the DeepSeek test screen, 10 the dislike
 * reasons of a video, 12 a picture picked in the LorveBex tab.
 */
public final class TextPrintCallback implements ActivityResultCallback<Object>, PopFeedbackWindow.FeedbackSubmitListener,
        PopMusicStyle.StyleSelectListener, DialogHelper.ProtocolCallback {
    public final int action;
    public final Object target;

    public TextPrintCallback(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /** Photo picker answer: the picked picture's Uri, null when nothing was picked. */
    @Override
    public void onActivityResult(Object result) {
        Uri uri = result instanceof Uri ? (Uri) result : null;
        if (uri == null) {
            return;
        }
        switch (action) {
            case 9: {
                AiDeepSeekFuncTestActivity activity = (AiDeepSeekFuncTestActivity) target;
                // Kept in the user bean so the next start shows the same picture.
                UserManage.getUserBean().aiDeepSeekImg = FileUtils.getDataColumnPath(activity, uri);
                ((LorveBexPictureUploadWidget) activity.binding.listContainer).setUploadedPicture(uri);
                UserManage.saveUserBean();
                return;
            }
            case 12: {
                LorveBexFragment fragment = (LorveBexFragment) target;
                fragment.pictureUploadWidget.setUploadedPicture(uri);
                fragment.submitButton.setEnabled(true);
                fragment.disabledOverlay.setVisibility(View.GONE);
                return;
            }
            default:
        }
    }

    /** Figure list (11): a confirmed delete removes the checked figures on the server. */
    @Override
    public void onResult(boolean confirmed) {
        if (action != 11 || !confirmed) {
            return;
        }
        AiMpCharacterManageActivity activity = (AiMpCharacterManageActivity) target;
        StringBuilder ids = new StringBuilder();
        for (Integer id : activity.adapter.checkedCounts.values()) {
            ids.append(id).append(",");
        }
        activity.viewModel.deleteCharacter(ids.toString(), false);
    }

    /** Lyrics screen (13): the picked genre, emotion, instrument or rhythm is kept and shown. */
    @Override
    public void onStyleSelected(int type, String name) {
        BeltaRaScriptAnswerActivity activity = (BeltaRaScriptAnswerActivity) target;
        if (type == 1) {
            activity.typeName = name;
            ((TextView) activity.binding.view7).setText(name);
        } else if (type == 2) {
            activity.emotionName = name;
            activity.binding.textView5.setText(name);
        } else if (type == 3) {
            activity.instrumentName = name;
            activity.binding.textView3.setText(name);
        } else {
            activity.rhythmName = name;
            activity.binding.textView10.setText(name);
        }
    }

    /** Dislike reasons: a confirmed choice is sent and the widget shows the dislike state. */
    @Override
    public void onSubmit(String message, boolean confirm) {
        if (action == 21 && confirm) {
            // Lyrics screen: a dislike of the lyrics with the picked reasons.
            BeltaRaScriptAnswerActivity activity = (BeltaRaScriptAnswerActivity) target;
            activity.playViewModel.submitFeedback(activity.reportId, 2, 1, message);
            return;
        }
        if (action != 10 || !confirm) {
            return;
        }
        QuateTorLikeStateLandWidget widget = (QuateTorLikeStateLandWidget) target;
        BasePresenter.postVideoFeedback(message, "2", "2", widget.contentId);
        widget.setState(2, widget.contentId);
    }
}

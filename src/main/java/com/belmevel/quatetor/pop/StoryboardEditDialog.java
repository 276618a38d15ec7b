/*
 * Bottom-anchored dialog for editing one storyboard frame's description while previewing the frame
 * as a looping video or a still cover image. initView binds the views and picks the preview from
 * the entity. show focuses the field, raises the keyboard after 200 ms and starts the tip-text
 * scroll. dismiss stops type-2 video and both animators. Confirming passes empty or unchanged text
 * straight to the listener and sends other text through a text audit whose result is handled on
 * the UI thread.
 */
package com.belmevel.quatetor.pop;

import app.guide.AiFuncUtils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.p_2;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import app.lorrotor.HomeTab;
import app.base.BaseDialog;
import app.core.AppContext;
import app.json.JsonParser;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.NetworkUtils;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ImageLoader;
import com.belmevel.baselib.utils.ViewAnimatorHelper;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.belmevel.baselib.widgets.QuateTorPointsView;

import listeners.TransferTimesListener;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import android.animation.AnimatorListenerAdapter;
import app.callback.WarnCheckCallback;

/**
 * Serves as the click listener for both closeButton and confirmLayout; onClick tells them apart by
 * identity.
 */
public final class StoryboardEditDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Supplies the preview URLs, modifyType, the starting description, the narration and the
     * screenDescription that confirm compares against.
     */
    public final AiStoryBoardEntity entity;
    public final Context context;
    public ImageView closeButton;
    public ImageView coverImage;
    public VideoView videoView;
    public EditText descriptionEdit;
    public TextView storyboardText;
    public LinearLayoutCompat confirmLayout;
    public TextView tipText;
    public QuateTorCircleBallLoadWidget loadWidget;
    public QuateTorPointsView loadingPoints;
    /**
     * onClick casts this to TransferTimesListener before calling onConfirm, so any object stored
     * here must implement that type too.
     */
    public EditListener listener;
    public CardView cardView;
    /**
     * Copied from the entity in initView and forced to 1 when there is no video URL. Values above
     * 1 choose the video preview.
     */
    public int modifyType;
    public TextView regenerateText;
    /**
     * First half of the tip scroll (slide out to the left), kept so dismiss can detach its
     * listeners and cancel it.
     */
    public AnimatorSet scrollAnimator;
    /**
     * Second half of the tip scroll (slide back in from the right), replaced on every cycle;
     * together with scrollAnimator it lets dismiss reach whichever half is running.
     */
    public AnimatorSet loopAnimator;

    public StoryboardEditDialog(Context c, AiStoryBoardEntity e) {
        super(c);
        this.context = c;
        this.entity = e;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_adj_storyboard;
    }

    @Override
    public final void initView() {
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height sized to the
        // content.
        lp.width = -1;
        lp.height = -2;
        w.setAttributes(lp);
        w.setGravity(Gravity.BOTTOM);
        this.tipText = findViewById(R.id.scroll_text);
        this.cardView = findViewById(R.id.contentLayout);
        this.closeButton = findViewById(R.id.closeButton);
        this.coverImage = findViewById(R.id.coverImage);
        this.descriptionEdit = findViewById(R.id.descriptionEdit);
        this.storyboardText = findViewById(R.id.storyboardText);
        this.videoView = findViewById(R.id.videoView);
        this.loadWidget = findViewById(R.id.loading_widget);
        this.confirmLayout = findViewById(R.id.confirmButton);
        this.loadingPoints = findViewById(R.id.loadingPoints);
        this.regenerateText = findViewById(R.id.regenerate_text);
        this.closeButton.setOnClickListener(this);
        this.confirmLayout.setOnClickListener(this);
        this.modifyType = this.entity.modifyType;
        String coverUrl = this.entity.imgUrl;
        String videoUrl = this.entity.videoUrl;
        // Without a video URL the dialog falls back to the cover image, whatever modifyType the
        // entity carries.
        if (TextUtils.isEmpty(videoUrl)) {
            this.modifyType = 1;
        }
        // Video path: the loading widget stays visible until VideoPreparedListener hides it.
        // VideoCompletionListener starts playback again so the preview repeats.
        if (this.modifyType > 1) {
            this.coverImage.setVisibility(View.GONE);
            this.videoView.setVisibility(View.VISIBLE);
            this.loadWidget.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(videoUrl)) {
                Toast.makeText(this.context, "视频链接有误，请重新生成", Toast.LENGTH_SHORT).show();
            } else {
                this.videoView.setVideoURI(Uri.parse(videoUrl));
                this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
                this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
                this.videoView.start();
                // Only the video path changes the button label, to "regenerate"; the image path
                // keeps the layout's label.
                this.regenerateText.setText("重新生成");
            }
        } else {
            this.loadWidget.setVisibility(View.GONE);
            this.videoView.setVisibility(View.GONE);
            this.coverImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithCacheFlag(this.context, this.coverImage, coverUrl, true);
        }
        // The editable field starts from the frame description, while the narration is shown
        // read-only under a fixed "narration" heading.
        this.descriptionEdit.setText(this.entity.getFrameDescription());
        StringBuilder sb = new StringBuilder();
        sb.append("画面旁白：\n");
        sb.append(this.entity.storyboard);
        this.storyboardText.setText(sb.toString());
        this.loadingPoints.setVisibility(View.GONE);
    }

    @Override
    public final void dismiss() {
        // Listeners are removed before cancel because cancelling an Animator fires onAnimationEnd,
        // which would otherwise start the next half of the scroll loop after the dialog closed.
        super.dismiss();
        if (this.modifyType == 2) {
            this.videoView.stopPlayback();
        }
        this.descriptionEdit.setText("");
        Animator a = this.scrollAnimator;
        if (a != null) {
            a.removeAllListeners();
            this.scrollAnimator.cancel();
        }
        Animator al = this.loopAnimator;
        if (al != null) {
            al.removeAllListeners();
            this.loopAnimator.cancel();
        }
    }

    @Override
    public final void onClick(View v) {
        // Any other view is ignored.
        if (v == this.closeButton) {
            this.dismiss();
        } else if (v == this.confirmLayout) {
            // A repeated tap reported by isFastClick is dropped, so one confirm cannot start two
            // audits.
            if (NetworkUtils.isFastClick())
                return;
            Context ctx = (Context) AiFuncUtils.weakActivity(AppContext.getCurrentActivity());
            // A true result from checkFuncUsePerm for the AI video tab ends the confirm here, with
            // no dismiss or callback.
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_VIDEO.id))
                return;
            // The text is trimmed, so whitespace-only input counts as empty.
            String desc = this.descriptionEdit.getText().toString().trim();
            // Empty text closes the dialog and passes the empty string on without an audit.
            if (TextUtils.isEmpty(desc)) {
                this.dismiss();
                if (this.listener != null) {
                    ((TransferTimesListener) this.listener).onConfirm(desc);
                }
                return;
            }
            AiStoryBoardEntity e = this.entity;
            // Text equal to the entity's existing screenDescription also skips the audit.
            if (e != null && desc.equals(e.screenDescription)) {
                this.dismiss();
                if (this.listener != null) {
                    ((TransferTimesListener) this.listener).onConfirm(desc);
                }
                return;
            }
            // The same scene value, 14, goes both to the audit and to the runnable posted with its
            // result.
            int scene = 14;
            AliOssWarnCheckPresenter.auditTextV3(scene, new WarnCheckCallback() {
                @Override
                public final void onLongTextResult(String code, String resp, boolean ok, int usable) {
                    // For either outcome, a runnable carrying the scene and the dialog is posted
                    // to the UI thread first.
                    Activity activity = AppContext.getCurrentActivity();
                    activity.runOnUiThread(new androidx.activity.d_2(scene, StoryboardEditDialog.this));
                    // When ok is true, code is parsed as a WarnCheckEntity and its non-empty risk
                    // words are joined with no separator into one toast. For example, ["a", "",
                    // "b"] gives "ab", and a null or empty list gives an empty toast.
                    if (ok) {
                        JsonParser jp = new JsonParser();
                        WarnCheckEntity entity = (WarnCheckEntity) jp.fromJson(
                                code,
                                new WarnCheckEntityTypeToken().getType()
                        );
                        StringBuilder sb = new StringBuilder();
                        List wordsList = entity.result.riskWords;
                        if (wordsList != null && wordsList.size() > 0) {
                            Iterator words = entity.result.riskWords.iterator();
                            while (words.hasNext()) {
                                String word = (String) words.next();
                                if (!TextUtils.isEmpty(word)) {
                                    sb.append(word);
                                }
                            }
                        }
                        DialogHelper.showToast(sb.toString());
                    } else {
                        // Otherwise a p_2 runnable built from the dialog, key 19 and the submitted
                        // text runs on the UI thread.
                        int code_key = 19;
                        activity.runOnUiThread(new p_2(StoryboardEditDialog.this, code_key, desc));
                    }
                }
            }, desc);
        }
    }

    public final void show() {
        super.show();
        this.descriptionEdit.requestFocus();
        // A one-shot Timer raises the soft keyboard 200 ms later on the UI thread. The task
        // cancels the timer itself, so the timer's thread ends after that single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                AppContext.getCurrentActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        NetworkUtils.showSoftInput(StoryboardEditDialog.this.descriptionEdit);
                    }
                });
            }
        }, 200L);
        // Measuring with an unspecified width yields the text's full natural width, which
        // startScroll uses as the travel distance.
        this.tipText.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        this.startScroll();
    }

    // Loops the tip text: slides it out to the left, then back in from the right.
    public final void startScroll() {
        // Each half lasts 8000 ms with linear speed. The first half moves translationX from 0 to
        // minus the measured width; for example, a 600 px text goes from 0 to -600.
        ViewAnimatorHelper ah = new ViewAnimatorHelper();
        ah.init(AppContext.getCurrentActivity());
        ah.target = this.tipText;
        ah.interpolator = new LinearInterpolator();
        // When the slide-out ends, a new animation moves the text from +width back to 0 (600 to
        // 0). Its RestartAnimationListener then calls startScroll again, so the cycle does not
        // stop on its own.
        ah.listener = new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator a) {
                StoryboardEditDialog dialog = StoryboardEditDialog.this;
                ViewAnimatorHelper ah = new ViewAnimatorHelper();
                ah.init(AppContext.getCurrentActivity());
                ah.target = dialog.tipText;
                ah.interpolator = new LinearInterpolator();
                ah.listener = new RestartAnimationListener(dialog);
                float total = Float.parseFloat(
                        "" + StoryboardEditDialog.this.tipText.getMeasuredWidth());
                ah.addTranslationXAnimator(0, total, (float) 0);
                dialog.loopAnimator = ah.createAndStartAnimation(8000);
            }
        };
        float total = -((float) this.tipText.getMeasuredWidth());
        ah.addTranslationXAnimator(0, 0.0f, total);
        this.scrollAnimator = ah.createAndStartAnimation(8000);
    }

    /**
     * Declares no methods; the text is delivered only through the TransferTimesListener cast in
     * onClick.
     */
    public interface EditListener {
    }

    /** The preview loops: it starts again when it ends. */
    public static final class VideoCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
        public final StoryboardEditDialog dialog;

        public VideoCompletionListener(StoryboardEditDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onCompletion(android.media.MediaPlayer mp) {
            // Starting again after completion replays the clip from its beginning.
            dialog.videoView.start();
        }
    }

    /** The preview is ready: the loading widget gives way to it. */
    public static final class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
        public final StoryboardEditDialog dialog;

        public VideoPreparedListener(StoryboardEditDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onPrepared(android.media.MediaPlayer mp) {
            dialog.loadWidget.setVisibility(android.view.View.GONE);
        }
    }
}

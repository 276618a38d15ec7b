/*
 * Shows an upload text and a play button. Tapping the text opens the system content picker for
 * audio files after a permission check, and tapping play plays the file at audioPath.
 * pickAudioLauncher is never assigned here and must be set before the text is tapped; audioPath is
 * read as it stands at the moment of the tap.
 */
package com.belmevel.quatetor.widgets;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.baselib.utils.AudioRecordUtils;
import com.belmevel.baselib.utils.PermissionUtils;

import app.ui.binding.VideoClipBinding;

/**
 * <P>音频上传</P>
 */
public class QuateTorFuncTestAudioUpload extends FrameLayout implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public VideoClipBinding binding;
    public final Context context;
    public ActivityResultLauncher pickAudioLauncher;
    public ActivityResultLauncher permissionLauncher;
    public TextView uploadText;
    public ImageView playButton;
    public String audioPath;

    public QuateTorFuncTestAudioUpload(Context context) {
        this(context, null);
    }

    public QuateTorFuncTestAudioUpload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorFuncTestAudioUpload(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        this.context = (Context) AiFuncUtils.weakContext(context);

        // Inflated without attaching; the root is added only after both views are found.
        View rootView = LayoutInflater.from(this.context).inflate(2131558846, this, false);
        // missingId is set before each lookup, so the exception below names whichever id was
        // absent.
        int missingId;
        findViews:
        {
            missingId = 2131362736;
            ImageView playView = (ImageView) ViewFinder.findById(missingId, rootView);
            if (playView == null) {
                break findViews;
            }
            missingId = 2131363943;
            TextView selectView = (TextView) ViewFinder.findById(missingId, rootView);
            if (selectView == null) {
                break findViews;
            }
            binding = new VideoClipBinding((ConstraintLayout) rootView, playView, selectView, 0);
            uploadText = selectView;
            playButton = playView;

            uploadText.setOnClickListener(this);
            playButton.setOnClickListener(this);

            this.addView(binding.selectRoot());
            return;
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(View v) {
        if (v == uploadText) {
            // 打开文件选择
            boolean b = PermissionUtils.checkPermission(permissionLauncher);
            // When checkPermission returns false, the picker is not launched and this tap does
            // nothing further here.
            if (!b) return;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            pickAudioLauncher.launch(intent);
        } else if (v == playButton) {
            // 播放音频
            playButton.setVisibility(GONE);
            AudioRecordUtils.getInstance(context).playAudioFromPath(audioPath, new AudioRecordUtils.NoOpPlaybackListener() {
                @Override
                public void onPlaybackCompleted(int totalDuration) {
                    playButton.setVisibility(VISIBLE);
                }
            });
        }
    }
}

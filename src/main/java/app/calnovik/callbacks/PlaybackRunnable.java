/*
 * One Runnable serves three separate delayed actions, chosen by type. Type 0 seeks the play
 * activity's media to a position. Type 1 starts a repeating comparison animation on an image view.
 * Any other value stores a resume position on the image-video activity and toggles its play state
 * off. position is the seek or resume position in the activity cases and the animation duration in
 * milliseconds in the image-view case.
 */
package app.calnovik.callbacks;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;

import animation.AnimationUpdateListener;

import com.privatro.libaipicsing.ui.CalnoVikPlayActivity;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.widgets.AiComparisonImageView;
import com.belmevel.libimgvideo.ui.AiImgVideoPlayActivity;

import kotlin.jvm.internal.Intrinsics;

import xyz.doikki.videoplayer.player.VideoView;

public final class PlaybackRunnable implements Runnable {
    public final int type;
    /**
     * Stored as KeyEvent.Callback, a supertype shared by activities and views, and cast back by
     * type; a type that does not match its target throws ClassCastException.
     */
    public final KeyEvent.Callback target;
    public final long position;

    // 构造函数
    public PlaybackRunnable(BaseBindActivity activity, long position, int videoType) {
        this.type = videoType;
        this.target = activity;
        this.position = position;
    }

    /**
     * Fixes type 1 and a 3000 ms duration, so each 0 to 1 to 0 sweep takes three seconds.
     */
    public PlaybackRunnable(AiComparisonImageView imageView) {
        this.type = 1;
        this.target = imageView;
        this.position = 3000L;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // 跳转到指定位置，失败时改用视频控件跳转
                CalnoVikPlayActivity activity0 = (CalnoVikPlayActivity) target;
                long seekPos = position;
                int testVideo = CalnoVikPlayActivity.DEFAULT_VALUE;
                try {
                    // For the fallback seek, the long position is narrowed to the video view's int
                    // parameter.
                    activity0.mediaPlayer.seekTo(seekPos, 3);
                } catch (Exception e) {
                    e.printStackTrace();
                    activity0.videoView.seekTo((int) seekPos);
                }
                break;
            case 1:
                // 无限循环的对比动画
                long duration = position;
                AiComparisonImageView comparisonView = (AiComparisonImageView) target;
                int magnitude = AiComparisonImageView.MODE_NORMAL;
                Intrinsics.checkNotNullParameter(comparisonView, "this$0");
                // The value runs 0 to 1 and back with linear timing; repeatCount -1 means infinite
                // repeats, and the update listener gets every frame.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 0.0f);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new AnimationUpdateListener(3, comparisonView));
                valueAnimator.setRepeatCount(-1);
                valueAnimator.setDuration(duration);
                valueAnimator.start();
                break;
            default:
                // 记录播放位置并刷新播放状态
                AiImgVideoPlayActivity playActivity = (AiImgVideoPlayActivity) target;
                long currentPos = position;
                playActivity.resumePosition = currentPos;
                playActivity.togglePlayPause(false);
                ((VideoView) playActivity.binding.mediaView).getCurrentPosition();
                break;
        }
    }
}

/*
 * Video-guide question at step index 4 with three options.
 */
package guidestep;

public final class VideoFifthStepFragment extends QuestionStepFragment {
    public VideoFifthStepFragment() {
        super(4, "视频做好后你会分享到哪里？", "朋友圈", "短视频平台", "自己收藏");
    }
}

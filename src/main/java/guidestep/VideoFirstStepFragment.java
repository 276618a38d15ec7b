/*
 * Video-guide question at step index 0 with four options.
 */
package guidestep;

public final class VideoFirstStepFragment extends QuestionStepFragment {
    public VideoFirstStepFragment() {
        super(0, "你对哪类视频感兴趣？", "搞笑", "生活", "旅行", "美食");
    }
}

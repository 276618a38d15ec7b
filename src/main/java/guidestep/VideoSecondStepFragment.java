/*
 * Video-guide question at step index 1 with three options.
 */
package guidestep;

public final class VideoSecondStepFragment extends QuestionStepFragment {
    public VideoSecondStepFragment() {
        super(1, "你平时会拍视频吗？", "经常", "偶尔", "从不");
    }
}

/*
 * Video-guide question at step index 3 with three options.
 */
package guidestep;

public final class VideoFourthStepFragment extends QuestionStepFragment {
    public VideoFourthStepFragment() {
        super(3, "你最在意视频的什么？", "画质", "创意", "速度");
    }
}

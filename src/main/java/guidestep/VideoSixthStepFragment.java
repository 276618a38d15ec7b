/*
 * Video-guide question at step index 5 with three options.
 */
package guidestep;

public final class VideoSixthStepFragment extends QuestionStepFragment {
    public VideoSixthStepFragment() {
        super(5, "你喜欢多长的视频？", "15秒以内", "1分钟以内", "更长");
    }
}

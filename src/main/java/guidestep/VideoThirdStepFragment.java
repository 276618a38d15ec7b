/*
 * Video-guide question at step index 2 with three options.
 */
package guidestep;

public final class VideoThirdStepFragment extends QuestionStepFragment {
    public VideoThirdStepFragment() {
        super(2, "你想用AI做什么视频？", "照片变视频", "文字变视频", "视频换风格");
    }
}

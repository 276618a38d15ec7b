/*
 * Video-guide question at step index 6 with one option, so any tap advances.
 */
package guidestep;

public final class VideoSeventhStepFragment extends QuestionStepFragment {
    public VideoSeventhStepFragment() {
        super(6, "准备好开始了吗？", "开始体验");
    }
}

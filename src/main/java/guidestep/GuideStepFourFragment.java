/*
 * Question at step index 3 with a single option, so any tap advances.
 */
package guidestep;

public final class GuideStepFourFragment extends QuestionStepFragment {
    public GuideStepFourFragment() {
        super(3, "准备好了吗？", "开始体验");
    }
}

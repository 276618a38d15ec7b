/*
 * Question at step index 0 with two options, recorded as step 1.
 */
package guidestep;

public final class GuideStepOneFragment extends QuestionStepFragment {
    public GuideStepOneFragment() {
        super(0, "你的性别是？", "男", "女");
    }
}

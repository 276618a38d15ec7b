/*
 * Question at step index 2 with two options, recorded as step 3.
 */
package guidestep;

public final class GuideStepThreeFragment extends QuestionStepFragment {
    public GuideStepThreeFragment() {
        super(2, "你希望多久用一次？", "每天", "偶尔");
    }
}

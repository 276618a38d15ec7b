/*
 * Question at step index 1 with three options, recorded as step 2.
 */
package guidestep;

public final class GuideStepTwoFragment extends QuestionStepFragment {
    public GuideStepTwoFragment() {
        super(1, "你对哪些AI功能感兴趣？", "AI视频", "AI绘画", "AI音乐");
    }
}

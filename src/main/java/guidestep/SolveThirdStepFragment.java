/*
 * Solve-guide question at step index 2 with two options.
 */
package guidestep;

public final class SolveThirdStepFragment extends QuestionStepFragment {
    public SolveThirdStepFragment() {
        super(2, "你更喜欢怎样的回答？", "简洁直接", "详细全面");
    }
}

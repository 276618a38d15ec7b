/*
 * Solve-guide question at step index 1 with three options.
 */
package guidestep;

public final class SolveSecondStepFragment extends QuestionStepFragment {
    public SolveSecondStepFragment() {
        super(1, "你平时多久需要一次帮助？", "每天", "每周几次", "偶尔");
    }
}

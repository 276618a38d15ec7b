package guidestep;

import com.belmevel.quatetor.ui.guideabtest.GuideSolveProblemActivity;

/** The pick here is the choseType the solve guide hands on (0 answers questions, 1 writes). */
public final class SolveFirstStepFragment extends QuestionStepFragment {
    public SolveFirstStepFragment() {
        super(0, "你最想让AI帮你做什么？", "解答各种问题", "写公文、报告");
    }

    @Override
    protected void onPicked(int index) {
        GuideSolveProblemActivity.selectedType = index;
    }
}

package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.guide.SecondGuideActivity;

/**
 * kind 0 refreshes a ChatDialogueAdapter2 row. Any other kind updates a SecondGuideActivity step.
 * target must match kind or the cast fails.
 */
public final class GuideUpdateRunnable implements Runnable {

    public final int kind;
    public final int position;
    public final Object target;

    public GuideUpdateRunnable(int position, Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ChatDialogueAdapter2 adapter = (ChatDialogueAdapter2) target;
                adapter.refreshPosition(position);
                // onEmpty fires only when the refresh leaves no items.
                if (adapter.callback != null && adapter.items.size() == 0) {
                    adapter.callback.onEmpty();
                }
                break;
            default:
                SecondGuideActivity context = (SecondGuideActivity) target;
                int pos = position;
                if (pos > 0) {
                    context.binding.nextButton.setVisibility(View.VISIBLE);
                    context.binding.prevButton.setVisibility(View.VISIBLE);
                }
                //如果当前显示的是最后一个item,则不显示“下一个”按钮
                if (pos >= context.guideSteps.size() - 1) {
                    // The last step hides "next". Position 0 leaves both buttons as they were.
                    context.binding.nextButton.setVisibility(View.GONE);
                }
                // Clamps currentIndex to the last step. guideSteps must not be empty.
                if (context.currentIndex >= context.guideSteps.size()) {
                    context.currentIndex = context.guideSteps.size() - 1;
                }
                // The label is 1-based: index 2 of 5 steps shows 3 and 5.
                context.binding.stepText.setText(context.getString(R.string.step_index,
                        String.valueOf(context.currentIndex + 1), String.valueOf(context.guideSteps.size())));
                context.showStep(context.getContainerId(), (Class) context.guideSteps.get(context.currentIndex),
                        context.binding.fragmentContainer.getId());
                break;
        }
    }

}

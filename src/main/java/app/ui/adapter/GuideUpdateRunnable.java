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
                adapter.notifyItemUpdated(position);
                // The chat starts over only when there are no items.
                if (adapter.callback != null && adapter.getItems().size() == 0) {
                    adapter.callback.onRegenerate();
                }
                break;
            default:
                // Shows SecondGuideActivity's current step; past step 0 the back icon and the
                // animation show. The label is 1-based: index 2 of 5 steps shows 3 and 5.
                SecondGuideActivity context = (SecondGuideActivity) target;
                if (position > 0) {
                    context.binding.imageView.setVisibility(View.VISIBLE);
                    context.binding.animationView.setVisibility(View.VISIBLE);
                }
                context.binding.labelText.setText(context.getString(R.string.guide_title_format,
                        String.valueOf(context.currentIndex + 1), String.valueOf(context.guideSteps.size())));
                context.showGuideStep(context.guideSteps.get(context.currentIndex));
                break;
        }
    }

}

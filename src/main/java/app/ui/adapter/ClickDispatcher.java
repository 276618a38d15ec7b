/*
 * Handles clicks on list items. Kind 0 serves StoryboardAdapter thumbnails and any other kind
 * serves TabAdapter tabs. Both store the clicked position as the selection and call
 * notifyDataChanged so rows rebind with the new highlight. The storyboard branch does this only
 * while the adapter's `selected` flag is on. The tab branch also tells an
 * AiZaltaRelMoreTemplateActivity listener to swap its template list for the styles of that tab.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pelvinor.callbacks.UiTaskRunnable;
import app.base.BaseRecyclerAdapter;
import app.dance.TabAdapter;
import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;
import com.belmevel.libpicdance.ui.AiZaltaRelMoreTemplateActivity;

public final class ClickDispatcher implements View.OnClickListener
{
    public final BaseRecyclerAdapter target;
    public final int position;
    public final int kind;

    public ClickDispatcher(BaseRecyclerAdapter target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind) {
            case 0:
                StoryboardAdapter target0 = (StoryboardAdapter) target;
                // `selected` is a Boolean that is auto-unboxed here, so a null value would throw
                // NullPointerException; while it is false, clicks leave the selection unchanged.
                if (target0.selected) {
                    target0.selectedPosition = position;
                    target0.notifyDataChanged();
                    return;
                }
                return;
            default:
                TabAdapter target1 = (TabAdapter) target;
                // The index is set before notifying, so the rebind already sees the new tab as
                // selected.
                target1.selectedIndex = position;
                target1.notifyDataChanged();
                TabAdapter.TabAdapterListener listener = target1.listener;
                if (listener != null) {
                    // The listener must be an AiZaltaRelMoreTemplateActivity, and position indexes
                    // its style config result list, so it must be in range.
                    AiZaltaRelMoreTemplateActivity anotherTarget = (AiZaltaRelMoreTemplateActivity) listener;
                    // Until the style config has been loaded, a tab click only moves the
                    // highlight.
                    if (anotherTarget.styleNewConfig != null) {
                        anotherTarget.releaseVideoPlayers();
                        // The players are released before the template data is replaced. A
                        // UiTaskRunnable for the activity is then posted on the second control
                        // view with a 500 ms delay.
                        anotherTarget.templateAdapter.setData(anotherTarget.styleNewConfig.getResult().get(position).getStyleVOList());
                        ((RecyclerView) anotherTarget.binding.secondControl).postDelayed(new UiTaskRunnable(5, anotherTarget), 500L);
                        return;
                    }
                    return;
                }
        }
    }
}

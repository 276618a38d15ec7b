/*
 * Opens the content edit popup for a template item when its adapter has a handler. The fragment is
 * taken from the handler, a SceneEditListener carries the fragment, template and position as the
 * popup callback, and the popup is placed at the host activity's last touch coordinates.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ActivityHolder;

import com.belmevel.quatetor.pop.PopEditContetnWindow;
import com.belmevel.quatetor.ui.ChatToolsActivity;
import com.belmevel.quatetor.ui.fragments.OrienteerSceneFragment;
import com.belmevel.quatetor.ui.fragments.SceneEditListener;
import com.belmevel.baselib.entities.TemplateContentEntity;

// Click listener on a template content item
// Shows the content edit popup through the adapter's listener
public final class TemplateEditClickListener implements View.OnClickListener {
    public final TemplateContentAdapter owner;
    public final TemplateContentEntity template;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public TemplateEditClickListener(
            TemplateContentAdapter owner,
            TemplateContentEntity template,
            int position,
            RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.template = template;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Without a handler the click does nothing.
        if (owner.handler == null) return;
        int top = holder.itemView.getTop();
        // edit callback bound to the fragment
        OrienteerSceneFragment fragment = (OrienteerSceneFragment) ((ActivityHolder) owner.handler).target;
        int val = OrienteerSceneFragment.initialFlag;
        SceneEditListener listener = new SceneEditListener(fragment,
                template,
                position);
        // show edit popup
        PopEditContetnWindow window = new PopEditContetnWindow(fragment.fragmentActivity, template.getContentCaste());
        window.callback = listener;
        // getActivity must be a ChatToolsActivity. Its touchX and touchY fields place the popup,
        // so they must hold the tap position before the click arrives.
        window.showAtPosition(((ChatToolsActivity) fragment.getActivity()).touchX, ((ChatToolsActivity) fragment.getActivity()).touchY);
    }
}

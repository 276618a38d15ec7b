/*
 * Selects a template when its use button is tapped. A tap on the card that is already selected
 * does nothing. Otherwise the adapter's selectedPosition moves, the list redraws, and the fragment
 * behind the listener fills in the chosen template.
 */
package app.ui.adapter;

import android.view.View;

import com.belmevel.quatetor.ui.fragments.OrienteerSceneFragment;
import com.belmevel.baselib.entities.ChatToolsSceneModeEntity;

import app.dispatch.ActionCallback;

public final class TemplateUseClickListener implements View.OnClickListener {

    public final TemplateAdapter adapter;
    public final int position;
    public final ChatToolsSceneModeEntity.TemplateListBean template;

    /**
     * The arguments are the adapter, the position and the template.
     */
    public TemplateUseClickListener(TemplateAdapter bindManageAdapter, int n, ChatToolsSceneModeEntity.TemplateListBean templateListBean) {
        this.adapter = bindManageAdapter;
        this.position = n;
        this.template = templateListBean;
    }

    @Override
    public final void onClick(View view) {
        TemplateAdapter bindManageAdapter = this.adapter;
        int n = this.position;
        ChatToolsSceneModeEntity.TemplateListBean templateListBean = this.template;
        if (bindManageAdapter.selectedPosition != n) {
            bindManageAdapter.selectedPosition = n;
            // The redraw happens before the fragment is told, so the list already shows the new
            // selection.
            bindManageAdapter.notifyDataChanged();
            TemplateAdapter.OnTemplateSelectListener templateListener = bindManageAdapter.listener;
            if (templateListener != null) {
                // The listener must be an ActionCallback whose target is an
                // OrienteerSceneFragment, or the casts throw; fillTemplates then gets true and the
                // chosen template.
                OrienteerSceneFragment orienteerSceneFragment = (OrienteerSceneFragment) ((ActionCallback) templateListener).target;
                int flag = OrienteerSceneFragment.initialFlag;
                orienteerSceneFragment.fillTemplates(true, templateListBean);
            }
        }
    }
}

/*
 * Selects a template in a TemplateListAdapter when its card is tapped, using the position captured
 * when the listener was made.
 */
package app.ppt;

import android.view.View;

import com.lorvozo.libaippt.entities.PowerPointTemplateEntity;

public final class TemplateClickListener implements View.OnClickListener{
    public final TemplateListAdapter adapter;
    public final PowerPointTemplateEntity.ResultBean bean;
    public final int position;

    public TemplateClickListener(TemplateListAdapter adapter, PowerPointTemplateEntity.ResultBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Tapping the template that is already selected does nothing, so no redraw happens.
        if(!bean.isSelectState())
            adapter.selectTemplate(position);
    }
}

/*
 * Shows template cards in which only the card at selectedPosition is drawn as selected. That card
 * gets a different background, a visible tag and a different button label. The two click listeners
 * set on each card change the index. selectedPosition starts at 0, so the first card is selected
 * before any tap.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.baselib.entities.ChatToolsSceneModeEntity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

public final class TemplateAdapter extends BaseRecyclerAdapter<ChatToolsSceneModeEntity.TemplateListBean> {
    public final Context context;
    public int selectedPosition = 0;
    /**
     * May be null, in which case TemplateUseClickListener changes the selection without notifying
     * anyone. The interface declares no methods; the use listener casts it to ActionCallback to
     * reach the fragment.
     */
    public OnTemplateSelectListener listener;

    public interface OnTemplateSelectListener {
    }

    public TemplateAdapter(FragmentActivity activity) {
        super(activity);
        // The context is whatever AiFuncUtils.weakFragmentActivity returns, cast to Context;
        // bindItem reads drawables through it.
        Context context = (Context) AiFuncUtils.weakFragmentActivity(activity);
        this.context = context;
    }

    @Override
    public final void bindItem(ViewHolder viewHolder, ChatToolsSceneModeEntity.TemplateListBean template, int position) {
        TextView tvTitle = (TextView) viewHolder.getView(2131364334);
        TextView tvContent = (TextView) viewHolder.getView(2131364333);
        RelativeLayout llRoot = (RelativeLayout) viewHolder.getView(2131363579);
        TextView tags = (TextView) viewHolder.getView(2131364524);
        TextView btnUse = (TextView) viewHolder.getView(2131363988);
        TextView btnUseStatus = (TextView) viewHolder.getView(2131364658);

        // Every bind sets all three selection-dependent views for both states, so a recycled card
        // never shows a stale selection.
        llRoot.setBackground(context.getResources().getDrawable(position == selectedPosition ? 2131231020 : 2131231536));
        tags.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        btnUse.setText(position == selectedPosition ? "使用中" : "使用");
        tvTitle.setText(template.getTitle());
        tvContent.setText(template.getTemplate());

        // The button and the whole card get separate listeners, each holding this position and
        // template.
        btnUse.setOnClickListener(new TemplateUseClickListener(this, position, template));
        viewHolder.itemView.setOnClickListener(new ItemClickListener2(this, position, template));
    }

    @Override
    public final int getLayoutId(int n) {
        return 2131559153;
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}

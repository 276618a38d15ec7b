/*
 * Renders feedback options as rounded text chips. Each chip takes its text from getWarnstr, and
 * its background reflects the entity's chosen state. Every chip gets an ItemClickListener built
 * from this adapter and the entity.
 */
package app.cropper.ui;

import app.guide.AiFuncUtils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.FeedBackChoseEntity;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;

import app.ui.adapter.ItemClickListener;

public final class FeedbackChoiceAdapter extends BaseRecyclerAdapter {
    public OnFeedbackChoseListener listener;
    public final Context context;

    public FeedbackChoiceAdapter(Activity activity) {
        super(activity);
        // Drawables are resolved from the object that AiFuncUtils.weakActivity returns for the
        // activity, cast to Context, not from the base adapter's context.
        this.context = (Context) AiFuncUtils.weakActivity(activity);
    }

    @Override
    public final int[] getSpacing() {
        return new int[]{};
    }

    @Override
    public final int getLayoutId(int type) {
        return R.layout.feedback_item;
    }

    @Override
    public final void bindItem(ViewHolder holder, final Object data, int position) {
        final FeedBackChoseEntity feedbackChoseEnitity = (FeedBackChoseEntity) data;

        final TextView tv_radio_text = (TextView) holder.getView(R.id.tv_radio_text);
        // Chosen entities get the outlined background and the others the plain one. Both branches
        // set it, so a recycled chip never keeps the state of another entity.
        tv_radio_text.setBackground(context.getDrawable(feedbackChoseEnitity.getChosestate() ? R.drawable.stroke_1_709dff_solid_f6f8ff_round21 : R.drawable.solid_round21_272727));
        tv_radio_text.setText(feedbackChoseEnitity.getWarnstr());
        tv_radio_text.setOnClickListener(new ItemClickListener(this, feedbackChoseEnitity, 2));
    }

    public interface OnFeedbackChoseListener {
    }
}

/*
 * Lists past chat dialogues, showing each one's question, formatted timestamp and tag, and opens
 * an inline tips panel only on the row at selectedPosition. Long click, row click, tip click and
 * report click each get their own listener that holds this adapter. The report listener resets
 * selectedPosition and hides the panel, so the panel stays closed when rows are bound again.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.guide.AiFuncUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.ChatDialogueEntity;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ChatHistoryAdapter extends BaseRecyclerAdapter {
    public ChatItemListener listener;
    /**
     * -1 matches no position, since positions start at 0, so at first no row shows its tips panel.
     */
    public int selectedPosition = -1;


    public interface ChatItemListener {
    }

    public ChatHistoryAdapter(Context context) {
        super(context);
        // The returned reference is discarded, and this adapter keeps no context field.
        AiFuncUtils.weakContext(context);
    }

    @Override
    public final int getLayoutId(int t) {
        return 2131558579;
    }

    @Override
    public final void bindItem(ViewHolder p, Object v, int position) {

        final ChatDialogueEntity entity = (ChatDialogueEntity) v;

        TextView question = p.getView(R.id.tv_question);
        TextView time = p.getView(R.id.tv_time);
        p.getView(2131362233);
        LinearLayout history_tips = p.getView(R.id.ll_history_tips);
        TextView tipText = p.getView(R.id.tv_tip);
        TextView iv_report_add = p.getView(R.id.iv_report_add);
        TextView chatTag = p.getView(R.id.tv_chat_tag);

        // The GONE branch is needed because a recycled row may still show the panel from an
        // earlier selection.
        if (selectedPosition == position) {
            history_tips.setVisibility(View.VISIBLE);
        } else {
            history_tips.setVisibility(View.GONE);
        }

        question.setText(entity.getQuestion());
        long timestamp = entity.getTimestamp();
        // A new formatter is made on each bind. The timestamp is read as epoch milliseconds and
        // formatted in the device's default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        String formattedDate = sdf.format(new Date(timestamp));
        question.setText(entity.getQuestion());
        time.setText(formattedDate);
        chatTag.setText(entity.getChatTag());

        // The long-click listener gets the row position. The tip and report listeners get the
        // panel view and the entity, so they can close the panel directly.
        p.itemView.setOnLongClickListener(new SelectLongClickListener(this, position));
        p.itemView.setOnClickListener(new ChatActionClickListener(this, 0, entity));
        tipText.setOnClickListener(new ChatTipClickListener(this, history_tips, entity));
        iv_report_add.setOnClickListener(new ChatReportClickListener(this, history_tips, entity));

    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }

}

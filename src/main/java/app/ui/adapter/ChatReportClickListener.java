/*
 * Closes a chat row's tips panel and opens an illegal-content report popup for that chat. The
 * popup goes through the HistoryActivity reached via the adapter's listener. It is stored on the
 * activity, given a target and a source text, and then shown.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.belmevel.quatetor.ui.HistoryActivity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.pop.PopIllegalReport;

public final class ChatReportClickListener implements View.OnClickListener {
    public final ChatHistoryAdapter owner;
    public final LinearLayout layout;
    public final ChatDialogueEntity entity;

    public ChatReportClickListener(ChatHistoryAdapter owner, LinearLayout layout, ChatDialogueEntity entity) {
        this.owner = owner;
        this.layout = layout;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Clearing selectedPosition keeps the panel closed when the row is bound again. Hiding the
        // layout closes it right away.
        owner.selectedPosition = -1;
        layout.setVisibility(View.GONE);

        if (owner.listener != null) {
            // The cast requires listener to be a HistoryActivity.ItemListener.
            HistoryActivity.ItemListener itemListener = (HistoryActivity.ItemListener) owner.listener;
            itemListener.activity.illegalReportPop = new PopIllegalReport(itemListener.activity);
            PopIllegalReport report = itemListener.activity.illegalReportPop;
            // Concatenating with an empty string turns the chat id into a String whatever its
            // numeric type.
            String chatId = "" + entity.getChatId();
            // Category 1 maps to report target 3 and every other category maps to 1. For example,
            // chatcategory 2 gives target 1.
            report.setTarget(entity.getChatcategory() == 1 ? 3 : 1, chatId);
            // The answer text is attached as the report source before the popup is shown.
            itemListener.activity.illegalReportPop.reportSource = entity.getAnswer();
            itemListener.activity.illegalReportPop.showPopupWindow();
        }

    }
}

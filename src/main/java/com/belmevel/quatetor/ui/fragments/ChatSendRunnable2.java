/*
 * Completes a chat send once a content check has returned, acting on the fragment held by the
 * callback. A passing question hides the empty and suggestion views and gets a model from the two
 * mode toggles. It gets a fixed reply if it is blacklisted, and is then appended to the messages
 * and the adapter. A flagged question is reported, then a warning toast or the last row's more
 * indicator follows.
 */
package com.belmevel.quatetor.ui.fragments;

import android.view.View;

import app.ui.adapter.ChatDialogueAdapter;
import app.click.ClickGuard;
import com.belmevel.baselib.utils.FileUtils;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;

import java.util.List;

public final class ChatSendRunnable2 implements Runnable {
    public final AiChatFragment2.ContentCheckCallback callback;
    /**
     * True when the content check flagged the question; run() takes the reporting branch then.
     */
    public final boolean flag;
    public final ChatDialogueEntity entity;
    /**
     * Passed as the last argument of reportChatRefuse on the violation branch and not read
     * otherwise.
     */
    public final String scene;

    public ChatSendRunnable2(AiChatFragment2.ContentCheckCallback callback, boolean flag, ChatDialogueEntity entity, String scene) {
        this.callback = callback;
        this.flag = flag;
        this.entity = entity;
        this.scene = scene;
    }

    @Override
    public final void run() {
        AiChatFragment2.ContentCheckCallback helper = this.callback;
        boolean isViolation = this.flag;
        ChatDialogueEntity entity = this.entity;
        String json = this.scene;
        helper.outer.hideLoading();
        if (!isViolation) {
            ClickGuard clickGuard = ClickGuard.getInstance();
            String question = entity.getQuestion();
            synchronized (clickGuard) {
            }
            ChatDialogueAdapter chatDialogueAdapter = helper.outer.chatAdapter;
            chatDialogueAdapter.hasMore = false;
            chatDialogueAdapter.notifyItemChanged(chatDialogueAdapter.items.size() - 1);
            helper.outer.binding.emptyLayout.setVisibility(View.GONE);
            helper.outer.binding.suggestionLayout.setVisibility(View.GONE);
            helper.outer.messages.add(entity);
            AiChatFragment2 fragment = helper.outer;
            List<ChatDialogueEntity> datas = fragment.chatAdapter.items;
            entity.requestAnswer = true;
            // 按两个模式开关是否为选中颜色决定模型
            int curR = fragment.binding.deepThinkText.getCurrentTextColor();
            int curT = fragment.binding.onlineSearchText.getCurrentTextColor();
            // Each toggle counts as on when its text color equals color_A8E214: both on gives 4,
            // only deep thinking gives 2, only online search gives 3, neither gives 1.
            int model = curR == fragment.fragmentActivity.getColor(R.color.color_A8E214) ? curT == fragment.fragmentActivity.getColor(R.color.color_A8E214) ? 4 : 2 : curT == fragment.fragmentActivity.getColor(R.color.color_A8E214) ? 3 : 1;
            entity.model = model;
            // The blacklist is built lazily once and kept in the static instance, so later sends
            // reuse it.
            if (androidx.appcompat.app.QuestionBlacklist.instance == null) {
                androidx.appcompat.app.QuestionBlacklist.instance = new androidx.appcompat.app.QuestionBlacklist(5);
            }
            String currentQuestion = entity.getQuestion();
            boolean isBlack = false;
            // Matching is exact string equality against the whole question; the first hit ends the
            // scan.
            for (String black : (String[]) androidx.appcompat.app.QuestionBlacklist.instance.questions) {
                if (black.equals(currentQuestion)) {
                    isBlack = true;
                    break;
                }
            }
            // 命中屏蔽问题时直接给出固定回答
            if (isBlack) {
                // These overrides run after the model and requestAnswer were set above, so a
                // blacklisted question ends with model 1, no answer request and the fixed reply
                // saved to history.
                entity.model = 1;
                entity.setAnswer("这个问题暂时无法回答，让我们换个话题聊聊吧。");
                entity.requestAnswer = false;
                fragment.chatHistoryDao.save(entity);
            }
            datas.add(entity);
            // After the add, size minus one is the new row; with four rows before, the insert is
            // reported at position 4.
            fragment.chatAdapter.notifyItemRangeInserted(datas.size() - 1, 1);
            return;
        }
        // Reports the refused question with the numeric chat id turned into a string.
        helper.outer.ossWarnPresenter.reportChatRefuse("" + entity.getChatId(), UserManage.getUserCode(), entity.getQuestion(), json);
        if (helper.outer.messages.size() == 0) {
            FileUtils.showToast(helper.outer.requireContext(), "注意：请不要输入违规内容");
        } else {
            ChatDialogueAdapter chatDialogueAdapter = helper.outer.chatAdapter;
            chatDialogueAdapter.hasMore = true;
            chatDialogueAdapter.notifyItemChanged(chatDialogueAdapter.items.size() - 1);
        }
    }
}

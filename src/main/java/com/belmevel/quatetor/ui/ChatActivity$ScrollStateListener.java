package com.belmevel.quatetor.ui;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.pop.PopIllegalReport;

import app.base.ViewHolder;
import app.ui.adapter.ChatDialogueAdapter2;

/** The chat list's callbacks on the catalogue chat screen. */
public final class ChatActivity$ScrollStateListener implements ChatDialogueAdapter2.ChatDialogueListener {
    public final ChatActivity this$0;

    public ChatActivity$ScrollStateListener(ChatActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onDispatch() {
        this$0.handler.post(new CaseDispatchRunnable(3, this$0));
    }

    @Override
    public void onRegenerate() {
        this$0.loadPage();
    }

    @Override
    public void onAnswerRequest(ChatDialogueEntity entity, ViewHolder holder) {
        if (!this$0.dialogues.isEmpty()) {
            this$0.dialogues.get(this$0.dialogues.size() - 1).setAnswer(entity.getAnswer());
        }
    }

    @Override
    public void onScrollRequest(int canScrollByDistance, Boolean needScroll) {
        this$0.handler.post(new CaseDispatchUiRunnable(canScrollByDistance, 1, this, needScroll));
    }

    @Override
    public void onSuggestion(String suggestion) {
        this$0.sendQuestion(new ChatDialogueEntity(suggestion, this$0.catalogue, this$0.catalogue.getChatId()));
    }

    @Override
    public void onIllegalReport(ChatDialogueEntity entity) {
        this$0.illegalReportPop = new PopIllegalReport(this$0);
        this$0.illegalReportPop.setTarget(entity.getChatcategory() == 1 ? 3 : 1, entity.getChatId() + "");
        this$0.illegalReportPop.reportSource = entity.getAnswer();
        this$0.illegalReportPop.showPopupWindow();
        this$0.illegalReportPop.setOnDismissListener(new ChatPopupDismissListener(this$0));
    }

    @Override
    public void onHistoryMenu(int index, ChatDialogueEntity entity) {
        new ChatDeleteConfirmCallback(this$0, index).R();
    }

    @Override
    public void onReport(ChatDialogueEntity entity, int index, String message) {
        BasePresenter.postQuateTorFeedback(entity.getChatId() + "", message, index, this$0.dialogues.size() - 1 + "");
    }
}

/*
 * Starts a background request for Spring Festival blessing copy from a chat model. It picks one of
 * two runnables on the shared executor according to the user's scriptModelValV3, and both
 * runnables receive the same fixed system prompt. Results go back through this object, which each
 * runnable receives as its first argument.
 */
package com.belmevel.baselib.manager;

import android.content.Context;

import app.lorrotor.ChatRole;
import app.async.BigModelTask;
import app.baidu.AccessTokenFetcher;
import app.capture.MultiTaskRunnable;
import com.belmevel.baselib.entities.AiBaiduChatMessage;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.utils.ExecutorHolder;

import java.util.ArrayList;
import java.util.List;

public final class AiCopywriter {
    public static AiCopywriter instance;
    public EmptyAiDataView view;

    public final void requestBlessingCopy(ArrayList<AiBaiduChatMessage> arrayList) {
        // Only the value 1 selects the first path; the field's default of 0, and every other
        // value, take the BigModelTask path.
        boolean z = UserManage.getUserBean().scriptModelValV3 == 1;
        if (z) {
            AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
            aiBaiduChatMessage.role = ChatRole.System.role;
            aiBaiduChatMessage.content = "你是一个专业的新春祝福文案编辑助手";
            StringBuilder sb = new StringBuilder();
            // Inserting at index 0 puts the system message ahead of the caller's messages, and it
            // changes the caller's list in place.
            arrayList.add(0, aiBaiduChatMessage);
            ExecutorHolder.getInstance().getExecutor().execute(new MultiTaskRunnable(this, arrayList, sb, 9));
            return;
        }
        AccessTokenFetcher accessTokenFetcher = new AccessTokenFetcher();
        // This path leaves the list unchanged: the prompt travels as its own argument, together
        // with a new AccessTokenFetcher.
        ExecutorHolder.getInstance().getExecutor().execute(new BigModelTask(this, accessTokenFetcher, arrayList, "你是一个专业的新春祝福文案编辑助手", 5));
    }

    public static class EmptyAiDataView implements Contact.AiBigModelDataView {
        public EmptyAiDataView() {
        }

        @Override // com.belmevel.baselib.net.Contact.AiBigModelDataView
        public final Context getViewContext() {
            return null;
        }

        @Override // com.belmevel.baselib.net.Contact.AiBigModelDataView
        public void onBigModelContentCallback(int i, AiBaiduChatStreamResult aiBaiduChatStreamResult, String str, String str2, List<AiBaiduChatMessage> list) {
            throw null;
        }

        @Override // com.belmevel.baselib.net.Contact.AiBigModelDataView
        public final void showLoading() {
        }

        @Override // com.belmevel.baselib.net.Contact.AiBigModelDataView
        public final void hideLoading() {
        }
    }
}

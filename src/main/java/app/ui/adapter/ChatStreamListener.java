/*
 * Handles each result the math view reports while an answer is written out. Until both the
 * connection and the writer report completion, or an error is flagged, it hides the five icons,
 * marks the adapter as generating and requests a scroll. Once finished, it stores the final answer
 * on the dialogue, or a fixed reply when the content type is content_filter, and hands it to the
 * adapter callback. It then restores the icons and reports one AI use.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.text.TextBuilder;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.widgets.MathView;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatDialogueEntity;

import app.lorrotor.HomeTab;
import app.base.ViewHolder;
import app.click.ClickGuard;

/**
 * 对话返回的监听类
 */
public final class ChatStreamListener implements MathView.ResultListener {
    public final ChatConnectCallback owner;

    public final MathView mathView;

    /**
     * Whether the connection had finished when this listener was created; it is fixed per
     * listener, while the writer's flag arrives with each call.
     */
    public final boolean sdkBackFinish;

    /***
     * 内容类型
     */
    public final String contentType;

    public final ChatDialogueEntity dialogue;

    public final ViewHolder holder;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final ImageView fifthIcon;

    public ChatStreamListener(ChatConnectCallback outer, MathView mathView, boolean sdkBackFinish, String conType, ChatDialogueEntity chatDialogueEntity, ViewHolder holder, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon) {
        this.owner = outer;
        this.mathView = mathView;
        this.sdkBackFinish = sdkBackFinish;
        this.contentType = conType;
        this.dialogue = chatDialogueEntity;
        this.holder = holder;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
    }

    @Override // com.belmevel.quatetor.widgets.MathView.ResultListener
    public void onResult(String answer, boolean sdkBackFinish2, boolean emit_error) {
        this.mathView.setManualStop(this.owner.chatView.manualStop);
        ClickGuard singleInstance = ClickGuard.getInstance();
        Boolean generating = this.owner.chatView.isGenerating;
        // only takes and releases the guard's lock
        synchronized (singleInstance) {}
        if(sdkBackFinish2)
            Log.d("dbg", TextBuilder.of("sdkBackFinish=").append(this.sdkBackFinish).append(",writeFinish=").append(sdkBackFinish2).toString());

        // Both flags are needed to finish. For example, sdkBackFinish true with sdkBackFinish2
        // false still takes the else branch, while emit_error alone ends the answer.
        if ((this.sdkBackFinish&&sdkBackFinish2) || emit_error) {
            synchronized (ClickGuard.getInstance()) {}
            if ("content_filter".equals(this.contentType)) {
                this.dialogue.setAnswer("这个问题暂时无法回答，让我们换个话题聊聊吧。");
                // Only this branch replaces the math view's content; the other branch keeps the
                // rendered text and stores it trimmed on the entity.
                this.mathView.setContent(this.dialogue.getAnswer(), null);
            }
            else {
                this.dialogue.setAnswer(answer.trim());
            }
            // The answer is set before this call so the callback receives the final text.
            this.owner.chatView.callback.onAnswerRequest(this.dialogue, this.holder);
            this.firstIcon.setImageDrawable(ContextCompat.getDrawable(this.owner.chatView.activity, R.mipmap.quatetor_ic_pause_b));
            this.secondIcon.setImageDrawable(ContextCompat.getDrawable(this.owner.chatView.activity, R.mipmap.quatetor_ic_pause_a));
            this.secondIcon.setVisibility(View.VISIBLE);
            this.firstIcon.setVisibility(View.VISIBLE);
            this.thirdIcon.setVisibility(View.VISIBLE);
            this.fourthIcon.setVisibility(View.VISIBLE);
            this.fifthIcon.setVisibility(View.VISIBLE);
            this.owner.chatView.isGenerating = false;
            // Category 1 is counted against the AI tool tab id, and any other category against the
            // AI chat tab id.
            if(this.dialogue.getChatcategory()==1)
            {
                BasePresenter presenter = ((BaseBindActivity)this.owner.chatView.activity).getPresenter();
                presenter.reportAiUseCount2(presenter.view,HomeTab.AI_TOOL.id);
            }
            else
            {
                BasePresenter presenter = ((BaseBindActivity)this.owner.chatView.activity).getPresenter();
                presenter.reportAiUseCount2(presenter.view,HomeTab.AI_CHAT.id);
            }
        }
        else {
            // Because of the visibility check, the hide-and-flag step runs once per stream; after
            // the second icon is gone, later chunks only scroll.
            if (this.secondIcon.getVisibility() != View.GONE) {
                this.secondIcon.setVisibility(View.GONE);
                this.firstIcon.setVisibility(View.GONE);
                this.thirdIcon.setVisibility(View.GONE);
                this.fourthIcon.setVisibility(View.GONE);
                this.fifthIcon.setVisibility(View.GONE);
                this.owner.chatView.isGenerating = true;
            }
            ChatDialogueAdapter2 chatAdapterHolder = this.owner.chatView;
            chatAdapterHolder.callback.onScrollRequest(1, !chatAdapterHolder.manualStop);
        }
    }
}

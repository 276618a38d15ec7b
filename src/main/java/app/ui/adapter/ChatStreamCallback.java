/*
 * Receives streamed chat output for one dialogue row, writes it into that row's ChatDialogueEntity
 * and updates the row's captured views. onAnswer appends each chunk either to the entity's
 * thinking text or to its answer. It runs the reveal animation only while the entity's thinkFinish
 * flag is false, then sets that flag. It posts its own visibility changes to the adapter's
 * mainHandler instead of touching the views directly. The entity flags thinkFinish and
 * sdkBackFinish carry state from one chunk to the next, and onChatBackError passes the captured
 * views and position to HideViewsRunnable on the same handler.
 */
package app.ui.adapter;

import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.base.ViewHolder;
import com.belmevel.quatetor.utils.AiChatConnectUtils;
import com.belmevel.baselib.entities.ChatDialogueEntity;

/**
 * Each instance holds one entity and the views captured from one ViewHolder for the whole stream.
 */
public final class ChatStreamCallback implements AiChatConnectUtils.ChatStreamListener {
    public final TextView answerView;
    public final ConstraintLayout actionLayout;
    public final AnimatorSet animatorSet;
    public final ChatDialogueEntity entity;
    public final ImageView avatarView;
    /**
     * Adapter position at creation time, used only when reporting an error through
     * HideViewsRunnable.
     */
    public final int position;
    public final TextView thinkView;
    public final ViewHolder viewHolder;
    public final RelativeLayout loadingLayout;
    public final ImageView copyIcon;
    public final ImageView shareIcon;
    public final ImageView likeIcon;
    public final ImageView regenIcon;
    public final Group thinkGroup;
    public final TextView thinkLabel;
    public final ChatDialogueAdapter adapter;

    /**
     * Only stores references; no view or entity is touched until a stream callback arrives.
     */
    public ChatStreamCallback(ChatDialogueAdapter chatDialogueAdapter, ChatDialogueEntity entity, TextView thinkView, TextView answerView, ImageView avatarView, ImageView copyIcon, ImageView shareIcon, ImageView likeIcon, ImageView regenIcon, ViewHolder viewHolder, AnimatorSet animatorSet, TextView thinkLabel, Group thinkGroup, RelativeLayout loadingLayout, ConstraintLayout actionLayout, int position) {
        this.adapter = chatDialogueAdapter;
        this.entity = entity;
        this.thinkView = thinkView;
        this.answerView = answerView;
        this.avatarView = avatarView;
        this.copyIcon = copyIcon;
        this.shareIcon = shareIcon;
        this.likeIcon = likeIcon;
        this.regenIcon = regenIcon;
        this.viewHolder = viewHolder;
        this.animatorSet = animatorSet;
        this.thinkLabel = thinkLabel;
        this.thinkGroup = thinkGroup;
        this.loadingLayout = loadingLayout;
        this.actionLayout = actionLayout;
        this.position = position;
    }

    public final void onAnswer(String answer, String think) {
        String thinkContent;
        // indexOf relies on the entity's equals. An entity no longer in the list gives -1 and is
        // ignored too, except when the list is empty, where size() - 1 is also -1.
        int indexOf = this.adapter.getItems().indexOf(this.entity);
        ChatDialogueAdapter chatDialogueAdapter = this.adapter;
        if (indexOf != chatDialogueAdapter.getItems().size() - 1) {
            // Only the last dialogue entry takes streamed content
            Log.d("wdc", "答非所问");
            return;
        } else if (this.entity.isDeepThink()) {
            // In deep-think mode a non-empty think chunk belongs to the reasoning phase, and the
            // answer argument is not used in this branch.
            if (!TextUtils.isEmpty(think)) {
                // Emptiness is captured before the append, so the typing task is scheduled only
                // for the first think chunk; later chunks only grow thinkContent.
                boolean isEmpty = TextUtils.isEmpty(this.entity.thinkContent);
                ChatDialogueEntity chatEntity = this.entity;
                if (TextUtils.isEmpty(chatEntity.thinkContent)) {
                    thinkContent = think;
                } else {
                    thinkContent = android.support.v4.media.AppHelper.concat(new StringBuilder(), this.entity.thinkContent, think);
                }
                chatEntity.thinkContent = thinkContent;
                if (isEmpty) {
                    // The ThinkTypingTask starts 40 ms after the first think chunk, on the
                    // adapter's mainHandler.
                    chatDialogueAdapter.mainHandler.postDelayed(new ThinkTypingTask(chatDialogueAdapter, this.entity, this.thinkView), 40);
                }
            } else {
                // An empty think chunk marks the answer phase, so the answer view is made visible.
                chatDialogueAdapter.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ChatStreamCallback.this.answerView.setVisibility(View.VISIBLE);
                    }
                });
                ChatDialogueEntity chatEntity = this.entity;
                // thinkFinish is still false on the first answer chunk, so the reveal animation
                // runs then and is skipped for later chunks.
                if (!chatEntity.thinkFinish) {
                    ChatDialogueAdapter dialogueAdapter = this.adapter;
                    TextView answerView = this.answerView;
                    TextView thinkView = this.thinkView;
                    ImageView avatarView = this.avatarView;
                    ImageView copyIcon = this.copyIcon;
                    ImageView shareIcon = this.shareIcon;
                    ImageView likeIcon = this.likeIcon;
                    ImageView regenIcon = this.regenIcon;
                    ViewHolder viewHolder = this.viewHolder;
                    AnimatorSet animatorSet = this.animatorSet;
                    TextView thinkLabel = this.thinkLabel;
                    ChatDialogueAdapter.startRevealAnimation(animatorSet, avatarView, copyIcon, shareIcon, likeIcon, regenIcon, this.loadingLayout, answerView, thinkView, thinkLabel, this.actionLayout, this.thinkGroup, dialogueAdapter, viewHolder, chatEntity);
                }
                this.entity.thinkFinish = true;
                ChatDialogueEntity answerEntity = this.entity;
                if (!TextUtils.isEmpty(answerEntity.getAnswer())) {
                    // Chunks accumulate: a stored answer "Hel" plus a chunk "lo" is saved as
                    // "Hello", while an empty stored answer is simply replaced by the chunk.
                    answer = answerEntity.getAnswer() + answer;
                }
                answerEntity.setAnswer(answer);
            }
            // Deep-think rows show the action layout after every chunk, whichever phase it
            // belonged to.
            this.adapter.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatStreamCallback.this.actionLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Without deep think, the answer view is shown and the action layout stays hidden
            // while chunks arrive.
            this.adapter.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatStreamCallback.this.answerView.setVisibility(View.VISIBLE);
                    ChatStreamCallback.this.actionLayout.setVisibility(View.GONE);
                }
            });
            ChatDialogueEntity chatEntity = this.entity;
            if (!chatEntity.thinkFinish) {
                ChatDialogueAdapter dialogueAdapter = this.adapter;
                TextView answerView = this.answerView;
                TextView thinkView = this.thinkView;
                ImageView avatarView = this.avatarView;
                ImageView copyIcon = this.copyIcon;
                ImageView shareIcon = this.shareIcon;
                ImageView likeIcon = this.likeIcon;
                ImageView regenIcon = this.regenIcon;
                ViewHolder viewHolder = this.viewHolder;
                AnimatorSet animatorSet = this.animatorSet;
                TextView thinkLabel = this.thinkLabel;
                ChatDialogueAdapter.startRevealAnimation(animatorSet, avatarView, copyIcon, shareIcon, likeIcon, regenIcon, this.loadingLayout, answerView, thinkView, thinkLabel, this.actionLayout, this.thinkGroup, dialogueAdapter, viewHolder, chatEntity);
            }
            this.entity.thinkFinish = true;
            ChatDialogueEntity answerEntity = this.entity;
            if (!TextUtils.isEmpty(answerEntity.getAnswer())) {
                answer = answerEntity.getAnswer() + answer;
            }
            answerEntity.setAnswer(answer);
        }
        ChatDialogueEntity finishEntity = this.entity;
        // Until sdkBackFinish is set, each accepted chunk also hides the loading layout. If the
        // copy icon is showing, it hides the action icons and marks the adapter as animating.
        if (!finishEntity.sdkBackFinish) {
            this.adapter.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ChatStreamCallback.this.loadingLayout.setVisibility(View.GONE);
                    // Visibility 8 is View.GONE, so the icons are hidden and animating is set only
                    // when the copy icon is visible or invisible.
                    if (ChatStreamCallback.this.copyIcon.getVisibility() != 8) {
                        ChatStreamCallback.this.copyIcon.setVisibility(View.GONE);
                        ChatStreamCallback.this.avatarView.setVisibility(View.GONE);
                        ChatStreamCallback.this.shareIcon.setVisibility(View.GONE);
                        ChatStreamCallback.this.likeIcon.setVisibility(View.GONE);
                        ChatStreamCallback.this.regenIcon.setVisibility(View.GONE);
                        ChatStreamCallback.this.adapter.animating = Boolean.TRUE;
                    }
                }
            });
        } else {
            finishEntity.thinkFinish = true;
        }
    }

    /**
     * Error path: logs, then hands the think group, the icons and the row position to
     * HideViewsRunnable on the mainHandler.
     */
    public final void onChatBackError() {
        Log.d("wdc", "chatBackError");
        this.adapter.mainHandler.post(new HideViewsRunnable(this, this.thinkGroup, this.copyIcon, this.avatarView, this.shareIcon, this.likeIcon, this.regenIcon, this.position));
    }
}

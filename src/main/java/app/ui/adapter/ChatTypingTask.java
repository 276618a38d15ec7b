/*
 * Drives one step of the typed-out display of a chat reply, reading shared flags on the entity and
 * on ChatDialogueAdapter. If the user paused, it freezes whatever answer text is on screen, ends
 * the animation and clears the adapter's main handler. Otherwise it waits while the thinking text
 * is still catching up or the thinking is unfinished. Once the thinking is done, it reveals the
 * formatted answer one character per step. When the whole answer is shown and the SDK has reported
 * completion, it saves the entity and reports usage. Each unfinished step hands the same views
 * back to ChatDialogueAdapter.startRevealAnimation.
 */
package app.ui.adapter;

import android.animation.AnimatorSet;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.fragments.ChatCallback;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatDialogueEntity;

import app.lorrotor.HomeTab;
import app.base.ViewHolder;
import app.core.AppContext;
import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;

final public class ChatTypingTask implements Runnable {

    /**
     * The dialogue being shown. run reads manualPause, thinkFinish, sdkBackFinish and finishReason
     * from it. On completion it may overwrite answer, model and thinkContent.
     */
    public final ChatDialogueEntity entity;
    /**
     * Cancelled once the reply is paused or finished, which ends the thinking animation.
     */
    public final AnimatorSet animatorSet;
    /**
     * The five action icons are shown on completion, and the first two get fixed drawables.
     */
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView fifthIcon;
    public final RelativeLayout doneLayout;
    public final TextView thinkLabel;
    public final TextView answerView;
    public final TextView thinkView;
    public final ConstraintLayout contentLayout;
    public final Group thinkGroup;
    public final ViewHolder viewHolder;
    /**
     * Supplies activity, listener (used as ChatCallback), mainHandler and the animating and
     * manuallyStopped flags that this task reads or resets.
     */
    public final ChatDialogueAdapter renderer;

    public ChatTypingTask(AnimatorSet animatorSet,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            ImageView fourthIcon,
            ImageView fifthIcon,
            RelativeLayout doneLayout,
            TextView thinkLabel,
            TextView answerView,
            TextView thinkView,
            ConstraintLayout contentLayout,
            Group thinkGroup,
            ChatDialogueAdapter adapter,
            ViewHolder holder,
            ChatDialogueEntity entity) {
        this.renderer = adapter;
        this.entity = entity;
        this.animatorSet = animatorSet;
        this.thinkLabel = thinkLabel;
        this.thinkGroup = thinkGroup;
        this.doneLayout = doneLayout;
        this.viewHolder = holder;
        this.answerView = answerView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.thinkView = thinkView;
        this.contentLayout = contentLayout;
    }

    @Override
    public final void run() {
        String thinkStr;
        // Manual pause: the text revealed so far becomes the saved answer, so a paused reply keeps
        // only what the user saw.
        if (entity.manualPause) {
            animatorSet.cancel();
            thinkLabel.setText("思考完成");
            thinkGroup.setVisibility(View.GONE);
            doneLayout.setVisibility(View.VISIBLE);
            ((ChatCallback)renderer.listener).onOutputReset();
            String answer = answerView.getText().toString();
            if (TextUtils.isEmpty(answer)) {
                answer = "";
            }

            entity.setAnswer(answer);
            this.firstIcon.setImageDrawable(ContextCompat.getDrawable(this.renderer.activity, R.mipmap.pic_preview_disable));
            this.secondIcon.setImageDrawable(ContextCompat.getDrawable(this.renderer.activity, R.mipmap.pic_ch_again));
            this.secondIcon.setVisibility(View.VISIBLE);
            this.firstIcon.setVisibility(View.VISIBLE);
            this.thirdIcon.setVisibility(View.VISIBLE);
            this.fourthIcon.setVisibility(View.VISIBLE);
            this.fifthIcon.setVisibility(View.VISIBLE);
            // Clearing animating tells the adapter no reveal is running any more.
            this.renderer.animating = false;
            // Chat category 1 is reported as AI_TOOL usage, and every other category as AI_CHAT.
            if (this.entity.getChatcategory() == 1) {
                BasePresenter presenter = ((BaseBindActivity)this.renderer.activity).getPresenter();
                presenter.reportAiUseCount2(presenter.view, HomeTab.AI_TOOL.id);
            } else {
                BasePresenter presenter = ((BaseBindActivity)this.renderer.activity).getPresenter();
                presenter.reportAiUseCount2(presenter.view, HomeTab.AI_CHAT.id);
            }

            // Handler.removeCallbacksAndMessages(null) drops every pending message on mainHandler,
            // so no queued step runs after the pause.
            this.renderer.mainHandler.removeCallbacksAndMessages(null);
        } else {
            // Thinking text currently on screen, compared below with the trimmed thinkContent.
            thinkStr = TextUtils.isEmpty(this.thinkView.getText().toString()) ? "" : this.thinkView.getText().toString();
            CharSequence think = ChatDialogueAdapter.trimNewlines(this.entity.thinkContent);
            // The answer does not advance until the shown thinking matches thinkContent and
            // thinkFinish is set. Until then this step only restarts the reveal animation.
            if (!thinkStr.equals(think) || !this.entity.thinkFinish) {
                ChatDialogueAdapter adapter = this.renderer;
                ChatDialogueEntity entity = this.entity;
                TextView answer = this.answerView;
                TextView think2 = this.thinkView;
                ImageView firstIcon = this.firstIcon;
                ImageView secondThird = this.secondIcon;
                ImageView thirdFourTh = this.thirdIcon;
                ImageView fourthFifth = this.fourthIcon;
                ImageView fifth = this.fifthIcon;
                ViewHolder holder = this.viewHolder;
                AnimatorSet animatorSet2 = this.animatorSet;
                TextView thinkLabelCache = this.thinkLabel;
                Group thinkGroupCache = this.thinkGroup;
                ConstraintLayout contentLayoutCache = this.contentLayout;
                ChatDialogueAdapter.startRevealAnimation(animatorSet2,
                        firstIcon,
                        secondThird,
                        thirdFourTh,
                        fourthFifth,
                        fifth,
                        this.doneLayout,
                        answer,
                        think2,
                        thinkLabelCache,
                        contentLayoutCache,
                        thinkGroupCache,
                        adapter,
                        holder,
                        entity);
            } else {
                // thinkStr is reused here to hold the answer text currently shown.
                thinkStr = "";
                if (!TextUtils.isEmpty(this.answerView.getText().toString())) {
                    thinkStr = this.answerView.getText().toString();
                }

                String formattedAnswer = ChatDialogueAdapter.formatMarkdown(ChatDialogueAdapter.trimNewlines(this.entity.getAnswer())).toString();
                // Completion needs both the full formatted answer on screen and sdkBackFinish. A
                // fully shown answer whose SDK stream is still open keeps ticking through the else
                // branch.
                if (thinkStr.equals(formattedAnswer) && this.entity.sdkBackFinish) {
                    // A content_filter finish replaces the answer with a fixed message, sets model
                    // to 1 and clears the thinking, before the text is written to the view.
                    if ("content_filter".equals(this.entity.finishReason)) {
                        this.entity.model = 1;
                        this.entity.thinkContent = "";
                        this.entity.setAnswer("这个问题暂时无法回答，让我们换个话题聊聊吧。");
                    }

                    this.contentLayout.setVisibility(View.GONE);
                    this.thinkView.setText(ChatDialogueAdapter.trimNewlines(this.entity.thinkContent));
                    this.animatorSet.cancel();
                    this.thinkLabel.setText("思考完成");
                    this.thinkGroup.setVisibility(View.GONE);
                    this.doneLayout.setVisibility(View.VISIBLE);
                    ((ChatCallback)this.renderer.listener).onOutputReset();
                    this.answerView.setText(ChatDialogueAdapter.formatMarkdown(ChatDialogueAdapter.trimNewlines(this.entity.getAnswer())));
                    // The entity is saved after any content-filter replacement, so the stored row
                    // matches what is displayed.
                    SQLiteDatabase database = ChatDatabaseHelper.getInstance(AppContext.getCurrentActivity()).getDatabase();
                    AppContext.getCurrentActivity();
                    (new ChatDialogueDao(database)).save(this.entity);
                    if (this.entity.getChatcategory() == 1) {
                        BasePresenter presenter = ((BaseBindActivity)this.renderer.activity).getPresenter();
                        presenter.reportAiUseCount2(presenter.view, HomeTab.AI_TOOL.id);
                    } else {
                        BasePresenter presenter = ((BaseBindActivity)this.renderer.activity).getPresenter();
                        presenter.reportAiUseCount2(presenter.view, HomeTab.AI_CHAT.id);
                    }

                    this.firstIcon.setImageDrawable(ContextCompat.getDrawable(this.renderer.activity, R.mipmap.pic_preview_disable));
                    this.secondIcon.setImageDrawable(ContextCompat.getDrawable(this.renderer.activity, R.mipmap.pic_ch_again));
                    this.secondIcon.setVisibility(View.VISIBLE);
                    this.firstIcon.setVisibility(View.VISIBLE);
                    this.thirdIcon.setVisibility(View.VISIBLE);
                    this.fourthIcon.setVisibility(View.VISIBLE);
                    this.fifthIcon.setVisibility(View.VISIBLE);
                    this.renderer.animating = false;
                } else {
                    String fullAnswer = ChatDialogueAdapter.formatMarkdown(ChatDialogueAdapter.trimNewlines(this.entity.getAnswer())).toString();
                    int fullLength = fullAnswer.length();
                    String answerStr = thinkStr;
                    // The shown text must be a prefix of the formatted answer. Example: full
                    // "Hello" (5) and shown "He" (2) differ by 3 > 1, so substring(2, 3) = "l" is
                    // appended. At "Hell" the difference is 1, so the else branch sets "Hello" at
                    // once. A shown text longer than the target is also replaced whole.
                    if (fullLength - answerStr.length() > 1) {
                        answerStr = this.entity.getAnswer();
                        fullAnswer = ChatDialogueAdapter.formatMarkdown(ChatDialogueAdapter.trimNewlines(answerStr)).toString();
                        int start = thinkStr.length();
                        // reveal the answer one character per tick
                        String newString = fullAnswer.substring(start, thinkStr.length() + 1);
                        this.answerView.setText(this.answerView.getText().toString() + newString);
                    } else {
                        TextView answerText = this.answerView;
                        fullAnswer = ChatDialogueAdapter.formatMarkdown(ChatDialogueAdapter.trimNewlines(this.entity.getAnswer())).toString();
                        answerText.setText(fullAnswer.toString());
                    }

                    ((ChatCallback)this.renderer.listener).onOutputStateChanged(1, !this.renderer.manuallyStopped);
                    // Every unfinished step reports output state 1 to the listener, with the
                    // inverse of manuallyStopped. It then passes the same views back to
                    // startRevealAnimation.
                    ChatDialogueAdapter answerView = this.renderer;
                    ChatDialogueEntity entity = this.entity;
                    TextView answerView2 = this.answerView;
                    TextView answerView3 = this.thinkView;
                    ImageView firstIcon = this.firstIcon;
                    ImageView secondThird = this.secondIcon;
                    ImageView thirdFourTh = this.thirdIcon;
                    ImageView fourthFifth = this.fourthIcon;
                    ImageView fifth = this.fifthIcon;
                    ViewHolder holder = this.viewHolder;
                    AnimatorSet animatorSet2 = this.animatorSet;
                    TextView thinkLabelCache = this.thinkLabel;
                    Group thinkGroupCache = this.thinkGroup;
                    ChatDialogueAdapter.startRevealAnimation(animatorSet2,
                            firstIcon,
                            secondThird,
                            thirdFourTh,
                            fourthFifth,
                            fifth,
                            this.doneLayout,
                            answerView2,
                            answerView3,
                            thinkLabelCache,
                            this.contentLayout,
                            thinkGroupCache,
                            answerView,
                            holder,
                            entity);
                }
            }
        }
    }
}

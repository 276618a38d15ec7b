/*
 * Binds a chat list where each ChatDialogueEntity row is a question plus an answer, and starts the
 * AI request for a row that has no answer yet. A row whose question is in the QuestionBlacklist
 * bank gets a fixed reply that is stored through ChatDialogueDao. Otherwise, if hasPermission is
 * false and nothing is generating, isGenerating is set and AiChatConnectUtils.sendChatMessage
 * receives the whole list plus a ChatConnectCallback that holds this row's views. The shared flags
 * (canRegenerate, hideControls, pendingFirst/pendingLast) decide which tool buttons the last
 * answered row shows. bindFooter applies the same rules to a given holder. Scrolling is posted on
 * the handler after 500 ms.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.QuestionBlacklist;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.utils.AiChatConnectUtils;
import com.belmevel.quatetor.widgets.MathView;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.utils.FuncUsePermHelper;

import app.lorrotor.HomeTab;
import app.base.BaseRecyclerAdapter;
import app.base.ViewHolder;
import app.click.SwitchClickListener;
import app.core.AppContext;
import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;
import app.guide.AiFuncUtils;
import app.click.ClickGuard;

import java.util.ArrayList;
import java.util.List;

public final class ChatDialogueAdapter2 extends BaseRecyclerAdapter {
    public final Activity activity;
    /**
     * bindItem and bindFooter call onScrollRequest directly. Its second argument is true when a
     * request starts and false when a finished answer is shown.
     */
    public ChatDialogueListener callback;
    public final boolean enabled = false;
    /**
     * Set to true just before a request is sent. While it is true, an unanswered row that is bound
     * again sends nothing and keeps its text, and bindFooter only stores the suggestion list.
     */
    public Boolean isGenerating = false;
    /**
     * Read when binding the last answered row and in bindFooter to show or hide the refresh
     * button.
     */
    public Boolean canRegenerate = false;
    /**
     * Cleared when a request starts and set by stopAi.
     */
    public Boolean manualStop = false;
    /**
     * Suggestions for the last row. bindFooter replaces the list and a new request clears it. It
     * is shown only when non-empty.
     */
    public List<String> preKeys = new ArrayList<>();
    /**
     * Replaced by a fresh TextLineAdapter on every bindItem, so it always belongs to the most
     * recently bound row.
     */
    public TextLineAdapter preKeyAdapter;
    /**
     * The no-argument Handler uses the looper of the thread that constructs the adapter, and
     * scrollToDelayed posts to that looper.
     */
    public final Handler handler = new Handler();
    //上次的待选标签
    public int pendingFirst = -1;
    /**
     * When both indexes point at the last row, pendingFirst wins: only imgCopy shows, with
     * voice_play. If only pendingLast matches, only imgPlay shows, with voice_check. With neither
     * match, both show stop/delete icons unless hideControls is set.
     */
    public int pendingLast = -1;
    /**
     * Only affects the case with no pending match. It is reset to false each time an unanswered
     * row is bound.
     */
    public boolean hideControls = false;

    public interface ChatDialogueListener {
        void onDispatch();

        void onRegenerate();

        void onAnswerRequest(ChatDialogueEntity entity, ViewHolder holder);

        void onScrollRequest(int canScrollByDistance, Boolean needScroll);

        void onSuggestion(String suggestion);

        void onIllegalReport(ChatDialogueEntity entity);

        void onHistoryMenu(int index, ChatDialogueEntity entity);

        void onReport(ChatDialogueEntity entity, int index, String message);
    }

    public ChatDialogueAdapter2(@NonNull Context context, ChatDialogueListener callback) {
        super(context);
        Context weakContext = (Context) AiFuncUtils.weakContext(context);
        this.callback = callback;
        // The value AiFuncUtils.weakContext returns must be an Activity, or this cast throws
        // ClassCastException.
        activity = (Activity) weakContext;
    }

    public final void scrollToDelayed(int targetPosition) {
        // Only indexes below the item count are posted. With 5 items, target 4 schedules a
        // GuideUpdateRunnable after 500 ms and target 5 does nothing.
        if (getItems().size() > targetPosition) {
            handler.postDelayed(new GuideUpdateRunnable(targetPosition, this, 0), 500L);
        }
    }

    public final void scrollToUnanswered() {
        ChatDialogueEntity targetDialogue = null;
        for (Object item : getItems()) {
            ChatDialogueEntity dialogue = (ChatDialogueEntity) item;
            String answer = dialogue.getAnswer();
            // TextUtils.isEmpty treats both null and "" as unanswered. Only the first such row is
            // used, and if every row has an answer nothing is scheduled.
            if (TextUtils.isEmpty(answer)) {
                targetDialogue = dialogue;
                break;
            }
        }
        if (targetDialogue != null) {
            int idx = getItems().indexOf(targetDialogue);
            scrollToDelayed(idx);
        }
    }

    public final void bindFooter(List<String> preKeys, ViewHolder holder) {
        // The list is stored even while generating, so the next binding of the last row can show
        // it.
        this.preKeys = preKeys;
        //设置loading图以及窗口显示控制
        if (!this.isGenerating) {
            LottieAnimationView lottieView = holder.getView(R.id.lm_chat_temp);
            RelativeLayout toolLayout = holder.getView(R.id.relativeToolLayout);
            ImageView imgPlay = holder.getView(R.id.voice_last_play);
            ImageView imgCopy = holder.getView(R.id.voice_last_copy);
            ImageView imgStart = holder.getView(R.id.voice_last_stop);
            ImageView imgEdit = holder.getView(R.id.voice_last_edit);
            ImageView imgDisLike = holder.getView(R.id.voice_last_dislike);
            RecyclerView keyRecycler = holder.getView(R.id.rv_pre_key);
            RelativeLayout layoutRefresh = holder.getView(R.id.relativelayoutRefresh);
            lottieView.setVisibility(View.GONE);
            // An empty list leaves the suggestion recycler's visibility as it was. The cast needs
            // bindItem to have already set a TextLineAdapter on this recycler.
            if (!preKeys.isEmpty()) {
                keyRecycler.setVisibility(View.VISIBLE);
                ((TextLineAdapter) keyRecycler.getAdapter()).setItems(preKeys);
                callback.onScrollRequest(2, false);
            }
            toolLayout.setVisibility(View.VISIBLE);
            imgStart.setVisibility(View.VISIBLE);
            imgDisLike.setVisibility(View.VISIBLE);
            imgEdit.setVisibility(View.VISIBLE);
            // Unlike bindItem, this compares against the last index of the list rather than the
            // holder's position.
            if (pendingFirst != -1 && pendingFirst == getItems().size() - 1) {
                imgCopy.setVisibility(View.VISIBLE);
                imgCopy.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.voice_play));
                imgPlay.setVisibility(View.GONE);
            } else if (pendingLast != -1 && pendingLast == getItems().size() - 1) {
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.voice_check));
                imgCopy.setVisibility(View.GONE);
            } else {
                imgCopy.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.voice_stop));
                imgPlay.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.voice_delete));
                if (this.hideControls) {
                    imgCopy.setVisibility(View.GONE);
                    imgPlay.setVisibility(View.GONE);
                } else {
                    imgCopy.setVisibility(View.VISIBLE);
                    imgPlay.setVisibility(View.VISIBLE);
                }
            }
            //刷新按钮：可重新生成时显示，否则隐藏
            layoutRefresh.setVisibility(this.canRegenerate ? View.VISIBLE : View.GONE);
        }
    }

    public final void stopAi() {
        Log.d("wdc", "setManualStopAi_isAiGenerating");
        //等待持有该锁的操作结束
        synchronized (ClickGuard.getInstance()) {
        }
        // manualStop is set only after the ClickGuard monitor has been released, and before
        // AiChatConnectUtils is given finish state 2.
        manualStop = true;
        AiChatConnectUtils.setManualFinishState(2);
    }

    /** Appends one row at the end. */
    public final void addData(ChatDialogueEntity dialogue) {
        getItems().add(dialogue);
        // After the add, the new row's index is size - 1. With 3 rows before the call, the list
        // grows to 4 and index 3 is announced.
        notifyItemInserted(getItems().size() - 1);
    }

    public final void setCanRegenerate(boolean canRegenerate) {
        this.canRegenerate = canRegenerate;
        // Only the last row is rebound, because only the last answered row shows the refresh
        // button.
        notifyItemChanged(getItems().size() - 1);   //刷新“刷新”按钮的状态
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_chat_dialogue2;
    }

    @Override
    public final void bindItem(final ViewHolder holder, Object item, final int position) {
        ChatDialogueEntity dialogue = (ChatDialogueEntity) item;
        CheckBox checkboxAnswer = holder.getView(R.id.checkbox_answer);
        CheckBox checkboxQuestion = holder.getView(R.id.checkbox_question);
        RelativeLayout preKeyLayout = holder.getView(R.id.preKeyLayout);
        TextView tvQuestion = holder.getView(R.id.tv_question);
        MathView tvAnswer = holder.getView(R.id.tv_answer);
        LottieAnimationView lottieView = holder.getView(R.id.lm_chat_temp);
        RelativeLayout toolLayout = holder.getView(R.id.relativeToolLayout);
        TextView tvTip = holder.getView(R.id.voice_tip);

        ImageView imgPlay = holder.getView(R.id.voice_last_play);
        ImageView imgCopy = holder.getView(R.id.voice_last_copy);
        ImageView imgStart = holder.getView(R.id.voice_last_stop);
        ImageView imgEdit = holder.getView(R.id.voice_last_edit);
        ImageView imgDisLike = holder.getView(R.id.voice_last_dislike);
        RecyclerView keyRecycler = holder.getView(R.id.rv_pre_key);
        RelativeLayout layoutRefresh = holder.getView(R.id.relativelayoutRefresh);


        keyRecycler.setLayoutManager(new LinearLayoutManager(activity)); // the suggestions stacked, each a whole chip
        // Every bind builds a new adapter, so the suggestions and the click listener below go to
        // this row's recycler.
        preKeyAdapter = new TextLineAdapter(activity);
        keyRecycler.setAdapter(preKeyAdapter);

        // Each check box's listener is given the other box. Both boxes are then hidden for every
        // row.
        checkboxAnswer.setOnCheckedChangeListener(new ChatCheckListener2(this, dialogue, checkboxQuestion));
        checkboxQuestion.setOnCheckedChangeListener(new ChatDialogueCheckListener(this, dialogue, checkboxAnswer));
        tvQuestion.setText(dialogue.getQuestion());

        checkboxAnswer.setVisibility(View.GONE);
        checkboxQuestion.setVisibility(View.GONE);
        if (TextUtils.isEmpty(dialogue.getAnswer())) {
            // A row bound again while its answer streams keeps what the stream has shown.
            if (!isGenerating) tvAnswer.setContent("", null);
            //问题在预设列表中时，直接给出固定回答并保存
            if (QuestionBlacklist.instance == null) {
                // Created on first use with argument 5 and shared through the static instance
                // afterwards.
                QuestionBlacklist.instance = new QuestionBlacklist(5);
            }
            QuestionBlacklist questionBank = QuestionBlacklist.instance;
            String answer = dialogue.getQuestion();
            boolean matched = false;

            // Exact, case-sensitive equals against each entry. The local named answer holds the
            // question text.
            for (String question : (String[]) questionBank.questions) {
                if (question.equals(answer)) {
                    matched = true;
                    break;
                }
            }

            boolean hasContains = matched ? true : false;
            // A matched question gets the fixed reply, which is shown and saved with
            // ChatDialogueDao.update. Because the answer is now non-empty, the check below takes
            // the answered branch, so no request is sent.
            if (hasContains) {
                dialogue.setAnswer("这个问题暂时无法回答，让我们换个话题聊聊吧。");
                tvAnswer.setContent(dialogue.getAnswer(), null);
                ChatDatabaseHelper helper = ChatDatabaseHelper.getInstance(AppContext.getCurrentActivity());
                SQLiteDatabase db = helper.getDatabase();
                AppContext.getCurrentActivity();
                ChatDialogueDao dialogueDao = new ChatDialogueDao(db);
                dialogueDao.update(dialogue);
            }
        } else {
            tvAnswer.setContent(dialogue.getAnswer(), null);
        }

        //有预设提问时才显示预设提问按钮
        preKeyLayout.setVisibility((TextUtils.isEmpty(dialogue.getPreKey())) ? View.GONE : View.VISIBLE);
        // Hidden for every row first, then shown again only for the last answered row.
        toolLayout.setVisibility(View.GONE);
        // The answer is read again here, so a fixed reply set above counts as answered.
        if (TextUtils.isEmpty(dialogue.getAnswer())) {
            //等待持有该锁的操作结束
            synchronized (ClickGuard.getInstance()) {
            }
            hideControls = false;
            // A request is sent only when hasPermission returns false. When it returns true, the
            // row is only scrolled into view after the delay. A row bound again while its answer
            // is on its way (addItem announces an insert and then a full refresh) sends nothing.
            if (hasPermission(dialogue)) {
                scrollToDelayed(position);
            } else if (!isGenerating) {
                // 重置预设按钮状态
                preKeys.clear();
                // Set before sending so that binding this row again during the request does not
                // send a second one.
                isGenerating = true;
                manualStop = false;
                layoutRefresh.setVisibility(View.GONE);
                keyRecycler.setVisibility(View.GONE);
                lottieView.setVisibility(View.VISIBLE);
                callback.onScrollRequest(2, true);
                Activity activity = this.activity;
                List<ChatDialogueEntity> list = getItems();
                // The whole list goes to the request. The callback keeps this row's views so the
                // reply can be shown in place and the tool bar restored.
                AiChatConnectUtils.sendChatMessage(activity, list,
                        new ChatConnectCallback(this, toolLayout, lottieView, tvAnswer, dialogue, holder,
                                imgCopy, imgPlay, imgStart, imgDisLike, imgEdit));
            }
        } else {
            //回答里有内容
            lottieView.setVisibility(View.GONE);
            // Only the last row gets suggestions, the tool bar and the refresh button. With 3
            // rows, only position 2 does, and earlier answered rows hide refresh and suggestions.
            if (position == getItems().size() - 1) {
                if (preKeys.size() != 0) {
                    keyRecycler.setVisibility(View.VISIBLE);
                    preKeyAdapter.setItems(preKeys);
                }
                toolLayout.setVisibility(View.VISIBLE);
                imgStart.setVisibility(View.VISIBLE);
                imgDisLike.setVisibility(View.VISIBLE);
                imgEdit.setVisibility(View.VISIBLE);

                if (pendingFirst != -1 && pendingFirst == position) {
                    imgCopy.setVisibility(View.VISIBLE);
                    imgCopy.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.voice_play));
                    imgPlay.setVisibility(View.GONE);
                } else if (pendingLast != -1 && pendingLast == position) {
                    imgPlay.setVisibility(View.VISIBLE);
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.voice_check));
                    imgCopy.setVisibility(View.GONE);
                } else {
                    imgCopy.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.voice_stop));
                    imgPlay.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.voice_delete));
                    if (hideControls) {
                        imgCopy.setVisibility(View.GONE);
                        imgPlay.setVisibility(View.GONE);
                    } else {
                        imgCopy.setVisibility(View.VISIBLE);
                        imgPlay.setVisibility(View.VISIBLE);
                    }
                }
                //刷新按钮：可重新生成时显示，否则隐藏
                layoutRefresh.setVisibility(this.canRegenerate ? View.VISIBLE : View.GONE);
                callback.onScrollRequest(2, false);
            } else {
                //非最后一条回答不显示刷新按钮和快捷提问
                layoutRefresh.setVisibility(View.GONE);
                keyRecycler.setVisibility(View.GONE);
            }
        }
        // Listeners are attached on every bind whatever the branch, replacing those from this
        // holder's earlier binding.
        preKeyAdapter.setOnItemClickListener(new ContinueTipsListener(this));
        imgPlay.setOnClickListener(new MultiActionClickListener(position, imgPlay, imgCopy, this, dialogue));
        imgStart.setOnClickListener(new ActionClickListener2(this, 0, dialogue));
        imgCopy.setOnClickListener(new ChatOptionClickListener(position, imgCopy, imgPlay, this, dialogue));
        imgEdit.setOnClickListener(new ChatRefreshClickListener(this, imgEdit, dialogue));
        imgDisLike.setOnClickListener(new ItemClickListener(this, dialogue, 0));
        preKeyLayout.setOnClickListener(new SwitchClickListener(3, this));
        tvAnswer.setOnLongClickListener(new ChatLongClickListener(this, position, dialogue));
    }

    public final boolean hasPermission(@NonNull ChatDialogueEntity item) {
        //权限检查
        AiFuncUtils.weakActivity(activity);
        // Chat category 1 is checked against the AI_TOOL permission id, and any other category
        // against AI_CHAT. The result is whatever FuncUsePermHelper.checkFuncUsePerm returns.
        if (item.getChatcategory() == 1) {
            return FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_TOOL.id);
        }
        return FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_CHAT.id);
    }

    @Override
    public final int[] getSpacing() {
        return new int[0];
    }
}

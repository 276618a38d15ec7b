/*
 * Runs one AI chat screen for a ChatCatalogueEntity. initViews either replays the saved dialogue
 * rows for the catalogue's chat id, requests example questions when there are none, or sends a
 * preset question from the arguments once. Every question goes through sendQuestion, whether it is
 * passed in from outside, tapped from an example or picked from a suggestion. sendQuestion checks
 * generation, network, permission and VIP state before a text audit. The adapter's listener turns
 * answers, scroll requests, reports and history-menu taps into popups, network requests or
 * runnables posted to the shared handler.
 */
package com.belmevel.quatetor.ui.fragments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ChatDialogueAdapter2;
import app.base.BaseFragment;
import app.base.ViewHolder;
import app.click.ClickGuard;
import app.lorrotor.CreateMode;
import app.db.ChatDatabaseHelper;
import app.db.ChatDialogueDao;
import runnable.SuggestionRunnable;
import app.viewholder.CalnoVikViewHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevel.quatetor.IApplication;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.CaseDispatchUiRunnable;
import com.belmevel.quatetor.ui.ChatToolsActivity;
import com.belmevel.quatetor.ui.ViewFinder;
import com.belmevel.quatetor.utils.AiChatConnectUtils;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.ChatCatalogueEntity;
import com.belmevel.baselib.entities.ChatDialogueEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PopHistoryContextTool;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.baselib.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AiChatFragment extends BaseFragment<BasePresenter> {
    public static final int DEFAULT_POSITION = 0;

    public ChatDialogueAdapter2 dialogueAdapter;
    public String tagQuestion;
    public ChatCatalogueEntity catalogueEntity;
    public ChatDialogueDao chatDao;
    public ObjectAnimator rotateAnimator;
    /**
     * Holds ChatDialogueEntity rows untyped. initViews replaces it with the list loaded from the
     * DAO, and the adapter callbacks read it by position: they write a finished answer into its
     * last element and read chat ids by index.
     */
    public ArrayList dialogues = new ArrayList();
    public PopHistoryContextTool historyContextPopup;
    public PopIllegalReport illegalReportPopup;
    public CalnoVikViewHolder binding;
    /**
     * Shared by all adapter callbacks, which post their follow-up runnables through it instead of
     * running them inside the callback.
     */
    public final Handler handler = new Handler();
    public AliOssWarnCheckPresenter warnCheckPresenter;
    public String preKey;
    public OnDataPassListener dataPassListener;
    /**
     * Set once the preset tagQuestion has been sent, so later initViews runs from onHiddenChanged
     * do not send it a second time and only hide the play view.
     */
    private boolean presetQuestionSent;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    // BaseFragment runs initData before initViews: the arguments and the DAO are read here.
    @Override
    public final void initData() {
        // The arguments are optional. But initViews reads catalogueEntity.getChatId() when there is
        // no preset question, so "deployBean" has to be supplied.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagQuestion = bundle.getString("tagquestion");
            catalogueEntity = (ChatCatalogueEntity) bundle.getSerializable("deployBean");
            preKey = bundle.getString("prekey");
        }
        //初始化数据库帮助类
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(activity).getDatabase();
        chatDao = new ChatDialogueDao(db);
        ((ImageView) binding.containerView).setOnClickListener(this);
        // The title, subtitle and extra text views act as example questions, and onClick sends
        // their trimmed text; the cover image re-requests the examples instead.
        binding.titleText.setOnClickListener(this);
        binding.subtitleText.setOnClickListener(this);
        ((TextView) binding.extraView).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) binding.listView;
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        // A new row is laid out by the frame its send schedules and bound again by addItem's
        // refresh; unanimated, it keeps its holder, whose views the streamed answer is written to.
        recyclerView.setItemAnimator(null);
        // A new adapter and listener are built on every initData call. The list therefore shows
        // only what initViews and later questions add to the new adapter.
        dialogueAdapter =
                new ChatDialogueAdapter2(activity, new ChatDialogueAdapter2.ChatDialogueListener() {
                    @Override
                    public void onDispatch() {
                        try {
                            // Posted rather than run in place, so the runnable executes on a later
                            // turn of the handler's looper, after the adapter callback has
                            // returned.
                            handler.post(new DispatchRunnable(0, AiChatFragment.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRegenerate() {
                        requestGreeting();
                    }

                    @Override
                    public void onAnswerRequest(ChatDialogueEntity entity, ViewHolder holder) {
                        try {
                            ((ChatToolsActivity) requireActivity()).updateScrollButton(2, Boolean.FALSE);
                            ((ChatDialogueEntity) dialogues.get(dialogues.size() - 1)).setAnswer(entity.getAnswer());
                            // Requests recommendations with type "1". A non-empty result is posted
                            // to SuggestionRunnable together with the answer's holder, and a
                            // failure is ignored.
                            AiChatConnectUtils.requestRecommendations(activity, catalogueEntity, "1", new AiChatConnectUtils.RecommendResultCallback() {
                                @Override
                                public void onSuccess(List<String> recommendations) {
                                    // An empty list posts nothing, so no suggestion runnable is
                                    // created for this answer.
                                    if (recommendations.size() != 0) {
                                        handler.post(new SuggestionRunnable(AiChatFragment.this, recommendations, holder, 6));
                                    }
                                }

                                @Override
                                public void onFailure() {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onScrollRequest(int canScrollByDistance, Boolean needScroll) {
                        try {
                            handler.post(new CaseDispatchUiRunnable(canScrollByDistance, 3, AiChatFragment.this, needScroll));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuggestion(String suggestion) {
                        // A tapped suggestion becomes a new question for the same catalogue, with
                        // no callback. It passes the same checks in sendQuestion as any other
                        // question.
                        sendQuestion(new ChatDialogueEntity(suggestion, catalogueEntity), null);
                    }

                    @Override
                    public void onIllegalReport(ChatDialogueEntity entity) {
                        illegalReportPopup = new PopIllegalReport(activity);
                        String chatId = entity.getChatId() + "";
                        // Category 1 entries report with target type 3 and every other category
                        // with type 1; for example, category 2 reports as type 1.
                        illegalReportPopup.setTarget(entity.getChatcategory() == 1 ? 3 : 1, chatId);
                        illegalReportPopup.reportSource = entity.getAnswer();
                        illegalReportPopup.showPopupWindow();
                        BasePopupWindow popupWindow = illegalReportPopup;
                        popupWindow.setOnDismissListener(new ReportDismissListener(AiChatFragment.this));
                    }

                    @Override
                    public void onHistoryMenu(int index, ChatDialogueEntity entity) {
                        // The popup is built on the first call only. Each call sets a listener for
                        // the current index and refreshes the data.
                        if (historyContextPopup == null) {
                            historyContextPopup = new PopHistoryContextTool(activity);
                        }
                        historyContextPopup.backPressedCallback = new HistoryMenuActionListener(AiChatFragment.this, index);
                        // The chat id comes from the dialogues row at index, while the answer text
                        // comes from the entity passed in.
                        historyContextPopup.setData(3, "" + ((ChatDialogueEntity) dialogues.get(index)).getChatId(), entity.getAnswer());
                        // Shown at the last touch point recorded by the host activity, so the host
                        // has to be a ChatToolsActivity or the cast throws.
                        historyContextPopup.showAt(((ChatToolsActivity) getActivity()).touchX, ((ChatToolsActivity) getActivity()).touchY);
                    }

                    @Override
                    public void onReport(ChatDialogueEntity entity, int index, String message) {
                        String chatId = entity.getChatId() + "";
                        // question_index is the index of the newest row as a string, independent
                        // of the index argument; with four rows it is "3".
                        String question_index = dialogues.size() - 1 + "";
                        BasePresenter.postQuateTorFeedback(chatId, message, index, question_index);
                    }
                });
        // initData runs again every time the fragment is shown. Without this check each reshow
        // would add another decoration, and the 12dp gaps would stack.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12),
                    getResources().getDimensionPixelSize(R.dimen.dp_12)));
        }
        recyclerView.setAdapter(dialogueAdapter);
    }

    /**
     * Reports false before initData has created the adapter.
     */
    public boolean isAnswering() {
        if (dialogueAdapter != null) {
            return dialogueAdapter.isGenerating;
        }
        return false;
    }

    public void sendQuestion(ChatDialogueEntity entity, ChatToolsActivity.DialogueCallback callback) {
        // Ignored while an answer is still being generated, so only one exchange runs at a time.
        if (dialogueAdapter.isGenerating) {
            return;
        }
        // When offline, a toast asks the user to check the network and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (dialogueAdapter.hasPermission(entity)) {
            return;
        }

        // When the VIP gate applies, the router's launcher is invoked with an empty Intent in
        // place of sending, and the question is dropped.
        if (UserManage.shouldShowVipGate()) {
            ActionRouter.Launcher launcher = ActionRouter.getInstance().launcher;
            ((IApplication) launcher).launch(activity, new Intent());
            return;
        }
        // AliCheckCallback receives the audit result together with the entity and the
        // caller's callback.
        showLoading();
        AliCheckCallback auditCallback = new AliCheckCallback(this, entity, callback);
        //文本检查
        String question = entity.getQuestion();
        // Only a question that passed every check reaches the audit, which runs under the AiTool
        // mode id. The loading indicator goes up first, because the exchange continues only in the
        // audit callback.
        AliOssWarnCheckPresenter.auditTextV3(CreateMode.AiTool.id, auditCallback, question);
    }

    /**
     * Does nothing before initData has created the adapter.
     */
    public void cancelAnswer() {
        if (dialogueAdapter != null) {
            dialogueAdapter.stopAi();
        }
    }

    /**
     * Clears the three example texts and shows the cover animation view while new examples load.
     * Success and failure post the same runnable with 28; on failure it gets null in place of the
     * list.
     */
    public final void requestGreeting() {
        ((LottieAnimationView) binding.coverView).setVisibility(View.VISIBLE);
        binding.titleText.setText("");
        binding.subtitleText.setText("");
        ((TextView) binding.extraView).setText("");
        AiChatConnectUtils.requestRecommendations(activity, catalogueEntity, "3",
                new AiChatConnectUtils.RecommendResultCallback() {
                    @Override
                    public void onSuccess(List<String> recommendations) {
                        handler.post(new androidx.appcompat.app.p_2(AiChatFragment.this, 28, recommendations));
                    }

                    @Override
                    public void onFailure() {
                        handler.post(new androidx.appcompat.app.p_2(AiChatFragment.this, 28, null));
                    }
                });
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement OnDataPassListener. Any other context fails
            // attachment with a ClassCastException whose message names that context.
            dataPassListener = (OnDataPassListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement OnDataPassListener");
        }
    }

    @Override
    public final void refreshData() {
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again, initData builds a new DAO and adapter, and
        // initViews reloads everything.
        if (!hidden) {
            initData();
            initViews();
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.layout_chat_pic, container, false);
        int id = R.id.cover_view;
        ImageView imageView = (ImageView) ViewFinder.findView(R.id.cover_view, inflate);
        if (imageView != null) {
            id = R.id.play_view;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(R.id.play_view, inflate);
            if (lottieAnimationView != null) {
                id = R.id.stub_view;
                RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(R.id.stub_view, inflate);
                if (relativeLayout != null) {
                    id = R.id.list_view;
                    RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(R.id.list_view, inflate);
                    if (recyclerView != null) {
                        id = R.id.title_text;
                        TextView textView = (TextView) ViewFinder.findView(R.id.title_text, inflate);
                        if (textView != null) {
                            id = R.id.subtitle_text;
                            TextView textView2 = (TextView) ViewFinder.findView(R.id.subtitle_text, inflate);
                            if (textView2 != null) {
                                id = R.id.extra_view;
                                TextView textView3 = (TextView) ViewFinder.findView(R.id.extra_view, inflate);
                                if (textView3 != null) {
                                    id = R.id.tip_view;
                                    TextView textView4 = (TextView) ViewFinder.findView(R.id.tip_view, inflate);
                                    if (textView4 != null) {
                                        // The root is cast to LinearLayout only after every view
                                        // has been found.
                                        LinearLayout root = (LinearLayout) inflate;
                                        binding = new CalnoVikViewHolder(root, imageView, lottieAnimationView, relativeLayout, recyclerView, textView, textView2, textView3, textView4);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        warnCheckPresenter = androidx.activity.y_2.newWarnCheckPresenter(this);
        // With no preset question, the saved history is shown when the DAO has rows for this chat
        // id; otherwise examples are fetched.
        if (TextUtils.isEmpty(tagQuestion)) {
            ArrayList chatDialogueEntities = chatDao.queryByChatId(catalogueEntity.getChatId());
            if (chatDialogueEntities.size() == 0) {
                requestGreeting();
            } else {
                dialogues = chatDialogueEntities;
                // Replayed rows are shown with hideControls set, and the play view is hidden.
                dialogueAdapter.hideControls = true;
                dialogueAdapter.setData(chatDialogueEntities);
                ((RelativeLayout) binding.playView).setVisibility(View.GONE);
            }
        } else {
            ((RelativeLayout) binding.playView).setVisibility(View.GONE);
            if (!presetQuestionSent) {
                presetQuestionSent = true;
                // The preset question carries preKey from the arguments along with the catalogue.
                sendQuestion(new ChatDialogueEntity(preKey, tagQuestion, catalogueEntity), null);
            }
        }
    }

    /**
     * Gives every row topSpacing above it and only the last row bottomSpacing below it; with five
     * items, position 4 gets both. Both values are 12dp here.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final int topSpacing;
        public final int bottomSpacing;

        public SpacingItemDecoration(int topSpacing, int bottomSpacing) {
            this.topSpacing = topSpacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view,
                                         RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = topSpacing;
            // getAdapter is non-null here because initData sets the adapter before items are laid
            // out.
            int itemCount = parent.getAdapter().getItemCount();
            int position = parent.getChildAdapterPosition(view);
            if (position == itemCount - 1) {
                outRect.bottom = bottomSpacing;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Rapid repeat taps are dropped by ClickGuard.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        CalnoVikViewHolder binding = this.binding;
        // A tap on an example text sends it as a question. Otherwise only the cover image reacts,
        // and every other view is ignored.
        if (v != binding.titleText && v != binding.subtitleText && v != binding.extraView) {
            ImageView containerView = (ImageView) binding.containerView;
            if (v == containerView) {
                if (rotateAnimator == null) {
                    // Built on the first tap with repeat count -1, which ValueAnimator treats as
                    // infinite, so the image keeps turning after requestGreeting; later taps
                    // restart the same animator.
                    rotateAnimator = ObjectAnimator.ofFloat(containerView, "rotation", 0f, 360f);
                    rotateAnimator.setDuration(500);
                    rotateAnimator.setRepeatCount(-1);
                }
                rotateAnimator.start();
                requestGreeting();
            }
        } else {
            TextView clickedExample = (TextView) v;
            ((RelativeLayout) binding.playView).setVisibility(View.GONE);
            // The play view is hidden before sending, and the trimmed text of the tapped view
            // becomes the question.
            sendQuestion(new ChatDialogueEntity(clickedExample.getText().toString().trim(), catalogueEntity), null);
        }
    }

    public interface MarkerInterface {
    }

    /**
     * Contract the host activity must meet, checked in onAttach; this class keeps the reference
     * but never calls onDataPass.
     */
    public interface OnDataPassListener {
        void onDataPass();
    }
}

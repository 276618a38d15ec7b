/*
 * Collects user feedback through a two-column grid of selectable tags, a free-text box, a submit
 * button and a cancel icon. showChoices(type) fills entityList with unselected tags for one of
 * four scenes and hands it to the adapter, whose items then carry the selection state. Submit
 * joins the chosen tags with the trimmed text and passes the result to the listener with true.
 * Cancel dismisses and passes an empty string with false. showChoices needs the adapter created in
 * onViewCreated, so it is called after construction.
 */
package com.belmevel.quatetor.pop;

import com.belmevel.quatetor.R;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.baselib.entities.FeedBackChoseEntity;

import app.cropper.ui.FeedbackChoiceAdapter;
import app.dispatch.CallbackDispatcher;
import app.guide.AiFuncUtils;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * 所有反馈窗口
 */
public class PopFeedbackWindow extends BasePopupWindow implements View.OnClickListener {

    public interface OnFeedbackSubmitListener {
        void onSubmit(String feedback, boolean isSubmit);
    }

    public TextView btnSubmit;
    /**
     * Must not be null: both the cancel path and the submit path call it without a check.
     */
    public OnFeedbackSubmitListener listener;
    public RecyclerView mRvFeedbackTag;
    /**
     * Cleared and refilled by each showChoices call, then passed to the adapter.
     */
    public ArrayList entityList = new ArrayList<>();
    public FeedbackChoiceAdapter adapter;
    public EditText etInputFeedback;
    public static final int DEFAULT_VALUE = 0;
    public ImageView ivCancel;

    public PopFeedbackWindow(Activity context, OnFeedbackSubmitListener listener) {
        super(context);
        setContentView(onCreateContentView());
        this.listener = listener;
        Activity activity = (Activity) AiFuncUtils.weakActivity(context);
    }

    /**
     * 根据反馈场景展示相应的选项列表
     *
     * @param type 反馈场景
     */
    public final void showChoices(int type) {
        // Clearing first makes a second call with another type replace the tags instead of
        // appending. A type outside 1 to 4 leaves the list empty, and the adapter still receives
        // it.
        entityList.clear();
        if (type == 1) {//AI聊天反馈
            entityList.add(new FeedBackChoseEntity("格式错误", false));
            com.aliyun.oss.internal.FeedbackOptions.add("逻辑问题", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("有害信息", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("事实错误", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("没有帮助", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("答非所问", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("其他", false, entityList);
        } else if (type == 2) {//AI写作中的故事反馈
            entityList.add(new FeedBackChoseEntity("故事不精彩", false));
            com.aliyun.oss.internal.FeedbackOptions.add("缺少关键剧情", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("和想要的不相关", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("有逻辑漏洞", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("生成时间过长", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("故事很肤浅", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("其他", false, entityList);
        } else if (type == 3) {//视频生成反馈
            entityList.add(new FeedBackChoseEntity("和故事无关", false));
            com.aliyun.oss.internal.FeedbackOptions.add("缺少关键画面", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("男女主角混淆", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("画面质量差", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("生成时间过长", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("视频风格不符", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("其他", false, entityList);
        } else if (type == 4) {//图片生成反馈
            entityList.add(new FeedBackChoseEntity("图文无关", false));
            com.aliyun.oss.internal.FeedbackOptions.add("图片质量差", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("生成速度慢", false, entityList);
            com.aliyun.oss.internal.FeedbackOptions.add("其他", false, entityList);
        }
        // Runs for every type, including unmatched ones, so the grid always reflects the latest
        // call.
        adapter.setData(entityList);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_feedback_window);
    }

    @Override
    public final void onViewCreated(View contentView) {
        setAutoShowKeyboard(true);
        mRvFeedbackTag = contentView.findViewById(R.id.mRvFeedbackTag);
        // Two tags per row.
        mRvFeedbackTag.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new FeedbackChoiceAdapter(getContext());
        mRvFeedbackTag.setAdapter(adapter);
        adapter.listener = new CallbackDispatcher(0, this);
        etInputFeedback = contentView.findViewById(R.id.etInputFeedback);
        // The input starts hidden, and nothing in this class makes it visible. Its trimmed text is
        // still appended on submit.
        etInputFeedback.setVisibility(View.GONE);
        btnSubmit = contentView.findViewById(R.id.btnSubmit);
        ivCancel = contentView.findViewById(R.id.ivCancel);
        btnSubmit.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == ivCancel) {
            dismiss();
            // Cancel dismisses first, then reports an empty string with isSubmit false.
            listener.onSubmit("", false);
        } else if (v == btnSubmit) {
            // Example: if the tags 格式错误 and 其他 are chosen and the input is empty, chosen becomes "
            // 格式错误 其他" and feedback becomes " 格式错误 其他 ". Each tag is prefixed by one space, and
            // one more space is added before the input text.
            StringBuilder sb = new StringBuilder();
            String chosen = "";
            // Selection state is read from adapter.items, not entityList, so tags come out in
            // the adapter's order.
            for (int i = 0; i < adapter.items.size(); i++) {
                if (((FeedBackChoseEntity) adapter.items.get(i)).getChosestate()) {
                    chosen = new StringBuilder(chosen).append(" ")
                            .append(((FeedBackChoseEntity) adapter.items.get(i)).getWarnstr()).toString();
                }
            }
            String feedback = sb.append(chosen).append(" ").append(etInputFeedback.getText().toString().trim()).toString();
            // The check uses the trimmed form while the untrimmed string is sent. With no tag
            // chosen and empty input, feedback is " ", which trims to empty, so the toast shows
            // and nothing is submitted.
            if(TextUtils.isEmpty(feedback.trim())){
                Toast.makeText(getContext(), "请输入您的宝贵意见", Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener is notified before dismiss(). When the feedback is empty, the method returns
            // before either call.
            listener.onSubmit(feedback, true);
            dismiss();
        }
    }
}

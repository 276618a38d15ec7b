/*
 * Collects user feedback from two sources: chosen options shown two per row in a grid, and a
 * free-text field. It hands the result to a FeedbackSubmitListener. Close dismisses the popup and
 * reports an empty, unconfirmed message. Submit joins the warn strings of the chosen adapter
 * items, adds a space and the trimmed free text, and rejects a blank result with a toast. Both
 * buttons call the listener without a null check, so the constructor's listener is required.
 */
package com.belmevel.baselib.pop;

import app.util.ListUtils;
import app.guide.AiFuncUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackDispatcher;

import com.belmevel.baselib.R;
import com.belmevel.baselib.entities.FeedBackChoseEntity;

import app.cropper.ui.FeedbackChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopFeedbackWindow extends BasePopupWindow implements View.OnClickListener {
    public FeedbackSubmitListener listener;

    public RecyclerView feedbackList;
    public ArrayList<FeedBackChoseEntity> choices=new ArrayList<>();
    public FeedbackChoiceAdapter adapter;

    //其他
    public EditText otherMessage;
    public static final int DEFAULT_VALUE =0;
    public TextView submitButton;
    public ImageView closeButton;

    public PopFeedbackWindow(Activity context, FeedbackSubmitListener listener) {
        super(context);
        setContentView(R.layout.pop_feedback_window);
        this.listener = listener;
        final Activity realContext = (Activity) AiFuncUtils.weakActivity(context);

    }


    @Override
    public final void onViewCreated(View view) {
        // Turns on BasePopupWindow keyboard adaptation, since the layout contains an EditText.
        setKeyboardAdaptive(true);
        feedbackList=view.findViewById(R.id.rv_feedback_list);
        feedbackList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter=new FeedbackChoiceAdapter(getContext());
        feedbackList.setAdapter(adapter);
        adapter.listener=new CallbackDispatcher(19, this);
        otherMessage=view.findViewById(R.id.et_other_message);
        // The free-text field starts hidden, but submit still reads and trims its text.
        otherMessage.setVisibility(View.GONE);
        submitButton=view.findViewById(R.id.tv_submit);
        closeButton=view.findViewById(R.id.btn_close_pop);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Called by close with "" and false, and by a non-blank submit with the joined message and
     * true; a blank submit calls neither.
     */
    public interface FeedbackSubmitListener {
        /**
         *
         * @param message 消息
         * @param confirm 是否是确认提交，false 表示弹窗关闭
         */
        void onSubmit(String message, boolean confirm);
    }

    @Override
    public final void onClick(View v) {
        if(v==closeButton){
            // The popup is dismissed before the listener hears about the close.
            dismiss();
            listener.onSubmit("",false);
        }else if(v==submitButton){
            StringBuilder sb=new StringBuilder();
            String resultStr="";
            List list=adapter.items;
            // Walks the adapter's items in order. Each item whose chosen state is true has its
            // warn string appended to resultStr through ListUtils.newBuilder, with a space as
            // separator.
            for(int i=0;i<list.size();i++){
                if(((FeedBackChoseEntity) list.get(i)).getChosestate()){
                    resultStr=ListUtils.newBuilder(resultStr, " ").append(((FeedBackChoseEntity) list.get(i)).getWarnstr()).toString();
                }
            }

            // Example: with no item chosen and an empty field, sb holds the single string " ",
            // which the blank check below rejects.
            sb.append(resultStr).append(" ");
            String input=otherMessage.getText().toString().trim();
            sb.append(input);
            String realMessage=sb.toString();
            // 拼接时总会带上空格，需去掉空白后再判断是否有内容
            if(TextUtils.isEmpty(realMessage.trim())){
                Toast.makeText(getContext(),"请输入您的宝贵意见",Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener gets the message before dismiss() runs. A blank message returns early and
            // reaches neither call.
            listener.onSubmit(realMessage,true);
            dismiss();
        }
    }
}

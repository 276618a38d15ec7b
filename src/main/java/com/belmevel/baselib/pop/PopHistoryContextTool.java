/*
 * A small delete, report and copy menu for one history answer, placed by showAt() just above a
 * touch point with its centre on that point. setData() stores the talk type, the id and the
 * answer, and shows or hides copy and its split line by splitLineVisible. setData() touches views,
 * so it must run after onViewCreated. Report opens a new PopIllegalReport for the stored type and
 * id, with the answer as source. Copy puts the answer on the clipboard.
 */
package com.belmevel.baselib.pop;

import app.guide.AiFuncUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.x_2;
import androidx.fragment.app.FragmentActivity;

import com.belmevel.baselib.R;

import app.core.AppContext;

import razerdp.basepopup.BasePopupWindow;

public class PopHistoryContextTool extends BasePopupWindow implements View.OnClickListener {
    public TextView deleteButton;
    public TextView reportButton;
    public TextView copyButton;
    public View splitLine;
    /**
     * 举报
     */
    public PopIllegalReport reportPop;

    public String answer;
    public int talkType;
    public String content;
    public final Context context;
    /**
     * x_2 事件回调，删除按钮
     */
    public x_2 backPressedCallback;
    public View anchorView;
    /**
     * Boxed flag that is read only inside setData(), so a change made after that call has no
     * effect until setData() runs again.
     */
    public Boolean splitLineVisible=true;

    public PopHistoryContextTool(FragmentActivity context) {
        super(context);
        setContentView(createContentView());
        // Clipboard and toast use this context. The report popup instead uses
        // AppContext.context.
        this.context = (Context) AiFuncUtils.weakFragmentActivity(context);

        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public View createContentView() {
        return createPopupById(R.layout.pop_history_context_tool_copy);
    }

    @Override
    public final void onViewCreated(View view) {
        // The popup's own content view; showAt() measures it to find the offsets.
        anchorView=view;

        deleteButton= view.findViewById(R.id.tv_tool_delete);
        reportButton= view.findViewById(R.id.tv_tool_report);

        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);

        copyButton=view.findViewById(R.id.tv_tool_copy);
        splitLine=view.findViewById(R.id.view_split_line);

        copyButton.setOnClickListener(this);
    }

    public final void setData(int talkType, String talkId, String answer) {
        // The talkId argument is kept in the field named content, and report passes that field as
        // the target id.
        this.content = talkId;
        this.answer = answer;
        this.talkType=talkType;

        splitLine.setVisibility(splitLineVisible?View.VISIBLE:View.GONE);
        copyButton.setVisibility(splitLineVisible?View.VISIBLE:View.GONE);
    }

    @Override
    public final void onClick(View v) {
        // dismiss() runs for every click, before the chosen action.
        dismiss();
        if(v==deleteButton){
            // Delete is handed to backPressedCallback. Without one, a delete click only runs dismiss().
            if(backPressedCallback != null) {
                backPressedCallback.onDelete();
            }
        }else if(v==reportButton){
            reportPop=new PopIllegalReport(AppContext.context);
            reportPop.setTarget(talkType,content);
            reportPop.reportSource =answer;
            reportPop.showPopupWindow();
        }else if(v==copyButton){
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("answer",answer);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
        }
    }

    public final void showAt(int x, int y) {
        //获取展示容器区域
        int measuredWidth=0;
        int measuredHeight=0;
        if(anchorView!=null){
            measuredWidth=anchorView.getMeasuredWidth();
            measuredHeight=anchorView.getMeasuredHeight();
        }
        // If the content has not been measured yet, either size is 0, and the dp_105 by dp_38
        // dimensions are used instead.
        if(measuredWidth==0||measuredHeight==0) {
            measuredWidth=(int) getContext().getResources().getDimension(R.dimen.dp_105);
            measuredHeight=(int) getContext().getResources().getDimension(R.dimen.dp_38);
        }
        // Example: a touch at (300, 500) with a 210 by 76 px content gives offsets (195, 424),
        // which centres the popup horizontally and puts its bottom edge at the touch y.
        int offsetX = x - measuredWidth / 2;
        int offsetY = y-measuredHeight;
        showPopupWindow(offsetX, offsetY);
    }
}

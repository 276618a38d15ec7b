/*
 * The same delete, report and copy menu built from a different layout, whose constructor also
 * takes showDelete, allowReport and allowCopy. There is no setData() or showAt() here, so the
 * caller assigns content, answer and talkType directly and positions the popup itself. Each click
 * dismisses first. Delete is handed to backPressedCallback. Report opens a new PopIllegalReport on
 * AppContext.context. Copy puts answer on the clipboard.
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

public class PopHistoryOnContextTool extends BasePopupWindow implements View.OnClickListener {
    public TextView deleteButton;
    public TextView reportButton;
    public TextView copyButton;
    public View splitLine;
    public View reportLine;
    /**
     * 举报
     */
    public PopIllegalReport reportPop;

    /**
     * Target id for report; this class has no setter for it, so the caller assigns it before a
     * report click.
     */
    public String content;
    public String answer;
    public int talkType;
    public final Context context;
    /**
     * x_2 事件回调，删除按钮
     */
    public x_2 backPressedCallback;
    public final boolean showDelete;
    public Boolean allowReport=false;
    public Boolean allowCopy =false;

    public PopHistoryOnContextTool(FragmentActivity context,boolean showDelete, boolean allowReport, boolean allowCopy) {
        super(context);
        setContentView(createContentView());
        // The three flags are stored as given; the final showDelete can't change after
        // construction.
        this.showDelete=showDelete;
        this.allowReport=allowReport;
        this.allowCopy=allowCopy;
        // Clipboard and toast use this context. The report popup uses AppContext.context.
        this.context = (Context) AiFuncUtils.weakFragmentActivity(context);

        setBackgroundColor(context.getColor(R.color.color_trans_0));
    }

    public View createContentView() {
        return createPopupById(R.layout.pop_history_context_tool_copy_on);
    }

    @Override
    public final void onViewCreated(View view) {
        deleteButton= view.findViewById(R.id.tv_tool_delete);
        reportButton= view.findViewById(R.id.tv_tool_report);

        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);

        copyButton=view.findViewById(R.id.tv_tool_copy);
        splitLine=view.findViewById(R.id.view_split_line);
        reportLine=view.findViewById(R.id.report_line);

        copyButton.setOnClickListener(this);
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
            // A fresh report popup is built on every report click and replaces the previous
            // reportPop reference.
            reportPop=new PopIllegalReport(AppContext.context);
            reportPop.setTarget(talkType,content);
            reportPop.reportSource =answer;
            reportPop.showPopupWindow();
        }else if(v==copyButton){
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies answer as it stands at click time, under the label "answer".
            ClipData clipData = ClipData.newPlainText("answer",answer);
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show();
        }
    }


}

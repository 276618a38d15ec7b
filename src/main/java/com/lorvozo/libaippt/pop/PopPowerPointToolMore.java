/*
 * Menu popup offering rename, delete and report for one presentation. Every click dismisses the
 * menu first, then opens a sub-popup. Each sub-popup is created on the current activity the first
 * time it is needed and reused afterwards. The rename and delete sub-popups get a dispatcher that
 * wraps this menu, so their results come back to it; currentName and reportId set by the caller
 * feed the rename and report popups.
 */
package com.lorvozo.libaippt.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dispatch.CallbackDispatcher;
import app.dispatch.CallbackDispatcher2;

import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.lorvozo.libaippt.R;

import app.core.AppContext;

import razerdp.basepopup.BasePopupWindow;

public class PopPowerPointToolMore extends BasePopupWindow implements View.OnClickListener {
    public PopDelReminder delPop;

    /**
     * Read by PopDelReminder when delete is confirmed. If it is null, the confirmation does
     * nothing.
     */
    public Contact.PowerPointMenuChangeCallBack menuChangeCallback;

    public TextView renameView;
    public TextView deleteView;
    public TextView reportView;

    public PopPowerPointToolMore(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
        setContentView(R.layout.pop_power_point_tool_more);
    }

    @Override
    public void onViewCreated(View view) {
        this.renameView = view.findViewById(R.id.tv_rename);
        this.deleteView = view.findViewById(R.id.tv_delete);
        this.reportView = view.findViewById(R.id.tv_report);
        renameView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == renameView) { //重命名
            Activity act = AppContext.getCurrentActivity();
            // Built once and then reused, so it stays tied to the activity that was current at
            // first creation.
            if (renamePop == null) renamePop = new PopPowerPointRename(act);
            renamePop.renameListener = new CallbackDispatcher(23, this);
            // Prefills the current name, which also fires the rename popup's counter watcher.
            renamePop.inputEdit.setText(currentName);
            renamePop.showPopupWindow();
        } else if (v == deleteView) { //删除
            Activity act = AppContext.getCurrentActivity();
            if (delPop == null) delPop = new PopDelReminder(act);
            // A fresh dispatcher on each open lets PopDelReminder reach this menu's
            // menuChangeCallback.
            delPop.confirmListener = new CallbackDispatcher2(23, this);
            delPop.showPopupWindow();
        } else if (v == reportView) { //举报
            getReportPop().showPopupWindow();
        }
    }

    public PopIllegalReport reportPop;
    /**
     * Must be set before report is tapped. getReportPop passes it on every call.
     */
    public String reportId;
    public String currentName;

    public final PopIllegalReport getReportPop() {
        Activity act = AppContext.getCurrentActivity();
        if (reportPop == null) reportPop = new PopIllegalReport(act);
        // Re-targeted on every call, so a changed reportId reaches the reused popup.
        reportPop.setTarget(12, reportId);
        return reportPop;
    }

    public PopPowerPointRename renamePop;
}

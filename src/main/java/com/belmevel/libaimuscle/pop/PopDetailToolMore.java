/*
 * Shows a small popup with delete and report actions for the record on the detail page. The
 * constructor makes the background transparent and inflates the layout, and onViewCreated then
 * wires both text views to onClick. Each click dismisses the popup first. Delete posts a
 * confirmation task, carrying deleteCallback, to the foreground activity's UI thread; report shows
 * the popup kept in reportHolder. Callers must assign reportHolder and deleteCallback before the
 * popup is clicked, since onClick reads both.
 */
package com.belmevel.libaimuscle.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.async.SecondaryTaskRunnable;

import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.libaimuscle.R;

import app.core.AppContext;

import razerdp.basepopup.BasePopupWindow;

public class PopDetailToolMore extends BasePopupWindow implements View.OnClickListener {
    /**
     * Holder shared with the owning activity, so the report popup created or shown here is the
     * same one the activity later hands picked images to.
     */
    public ReportHolder reportHolder;

    public TextView toolReportView, toolDeleteView;

    public PopDeleteRemind.ConfirmListener deleteCallback;

    public PopDetailToolMore(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
        setContentView(onCreateContentView());
    }

    // Content view of the popup.
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_tools_more);
    }

    // Binds the tool views once the content view exists.
    @Override
    public void onViewCreated(View parent) {
        toolDeleteView = (TextView) parent.findViewById(R.id.tv_tool_delete);
        toolReportView = (TextView) parent.findViewById(R.id.tv_tool_report);

        toolDeleteView.setOnClickListener(this);
        toolReportView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == toolDeleteView) {
            dismiss();
            Activity activity = AppContext.getCurrentActivity();
            activity.runOnUiThread(new SecondaryTaskRunnable(activity, "是否删除选中的记录", deleteCallback, 4));
            return;
        }

        if (v == toolReportView) {
            dismiss();
            if (reportHolder.report == null) {
                reportHolder.report = new PopIllegalReport(AppContext.getCurrentActivity());
            }
            reportHolder.report.showPopupWindow();
        }
    }

    public static final class ReportHolder {
        // Created lazily on first use.
        public PopIllegalReport report;
    }
}

/*
 * Shows a popup with delete and report entries for the detail screen. The owner sets reportHolder
 * and deleteListener before showing it, because onClick reads both. Delete dismisses the popup and
 * posts a confirmation built from deleteListener onto the current activity's UI thread. Report
 * dismisses the popup, creates the holder's report popup if it has none, and shows it.
 */
package com.belmevel.libaipicenhance.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.AppContext;

import app.async.SecondaryTaskRunnable;

import com.belmevel.baselib.R;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopIllegalReport;



import razerdp.basepopup.BasePopupWindow;

public class PopDetailToolMore extends BasePopupWindow implements View.OnClickListener {

    public PopDetailToolMore.ReportHolder reportHolder;
    public TextView deleteView;
    public TextView reportView;
    public PopDeleteRemind.ConfirmListener deleteListener;

    public final View onCreateContentView() {
        // Used by the constructor, which sets the result as the content; onViewCreated then finds
        // the two entries inside it.
        return createPopupById(R.layout.pop_detail_tools_more);
    }

    public PopDetailToolMore(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View content) {
        deleteView = content.findViewById(R.id.tv_tool_delete);
        reportView = content.findViewById(R.id.tv_tool_report);

        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Each branch dismisses this popup before it shows the next dialog.
        if (v == deleteView) {
            dismiss();
            PopDeleteRemind.ConfirmListener listener = deleteListener;
            // The confirmation uses whichever activity is current at click time, not the context
            // this popup was built with.
            Activity activity = AppContext.getCurrentActivity();
            activity.runOnUiThread(new SecondaryTaskRunnable(activity, "是否删除选中的记录", listener, 4));
        } else if (v == reportView) {
            dismiss();
            // The report popup is created lazily and kept in the holder, so repeated report clicks
            // that share one holder reuse one instance.
            if (reportHolder.reportPopup == null) {
                reportHolder.reportPopup = new PopIllegalReport(AppContext.getCurrentActivity());
            }
            reportHolder.reportPopup.showPopupWindow();
        }
    }

    /**
     * A mutable holder shared with the owning activity, so both sides see the same report popup;
     * the detail activity also reaches it from onActivityResult.
     */
    public static final class ReportHolder {
        public PopIllegalReport reportPopup;
    }
}

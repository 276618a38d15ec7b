/*
 * Tools menu popup that offers delete and report for the ids in taskIds. Each tap dismisses the
 * menu first. Delete opens a confirm popup that calls back into onConfirm, and report opens a new
 * report popup. The caller has to set taskIds and presenter beforehand, because both actions read
 * them.
 */
package com.privatro.libaiperson.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.aitext.OralTextState;
import app.aitext.TextResponseCallback;
import com.belmevel.baselib.R;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.utils.AttributionHelper;

import razerdp.basepopup.BasePopupWindow;

public class PopZaltaRelToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.ConfirmListener {
    public TextView deleteButton, reportButton;
    public PopDeleteRemind deleteRemindPop;
    public PopIllegalReport illegalReportPop;
    public String taskIds;
    public OralTextState presenter;

    public PopZaltaRelToolMore(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public void onViewCreated(View view) {
        deleteButton = view.findViewById(R.id.tv_tool_delete);
        reportButton = view.findViewById(R.id.tv_tool_report);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        dismiss();
        if (view == deleteButton) {
            // The confirm popup is created once and then reused, and registering this popup as its
            // listener routes the confirmation to onConfirm.
            if (deleteRemindPop == null) {
                deleteRemindPop = new PopDeleteRemind(getContext());
                deleteRemindPop.listener = this;
            }
            deleteRemindPop.showPopupWindow();
        } else if (view == reportButton) {
            // Unlike the delete popup, a new report popup is built on each tap, with setTarget
            // given 14 and taskIds, and with taskIds as the report source.
            illegalReportPop = new PopIllegalReport(getContext());
            illegalReportPop.setTarget(14, taskIds);
            illegalReportPop.reportSource = taskIds;
            illegalReportPop.showPopupWindow();
        }
    }

    @Override
    public final void onConfirm() {
        // Without a presenter the confirmation is ignored, with no loading state and no request.
        // Otherwise loading is set to true before the request is enqueued.
        if (presenter != null) {
            presenter.loadingLiveData.setValue(Boolean.TRUE);
            // The delete request carries the attribution param, appCode "quatetor" and taskIds. Its
            // response goes to the presenter through TextResponseCallback.
            DataService.postEnqueue("https://app.example/papp/delhumantask",
                    android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(), "appCode", "quatetor").add("taskIds", taskIds).build(),
                    new TextResponseCallback(presenter));
        }
    }
}

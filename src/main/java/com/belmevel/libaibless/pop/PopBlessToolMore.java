/*
 * More-actions popup for one item, offering delete and report. Any click first dismisses this
 * popup. Delete then opens a confirm popup that has this class as its ConfirmListener, and
 * onConfirm posts the delete for itemId through viewModel. Report opens a new report popup aimed
 * at reportTarget. viewModel, itemId and reportTarget are read only at click or confirm time, so
 * callers set them before those happen.
 */
package com.belmevel.libaibless.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.AppContext;

import com.belmevel.baselib.R;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopIllegalReport;

import app.guide.AiFuncUtils;

import razerdp.basepopup.BasePopupWindow;

import app.viewmodel.DataViewModel;
import app.viewmodel.ResultCallback;

public class PopBlessToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.ConfirmListener {

    public TextView reportView;
    public TextView deleteView;

    public DataViewModel viewModel;
    public int itemId;
    public String reportTarget;

    public PopIllegalReport illegalReportPop;
    public PopDeleteRemind deleteRemindPop;

    public PopBlessToolMore(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
        setContentView(R.layout.pop_detail_more_tools);
    }

    @Override
    public void onConfirm() {
        DataViewModel viewModel = this.viewModel;
        // Does nothing if no view model is attached. Otherwise it sets the loading flag, then
        // posts itemId as the "ids" field. ResultCallback gets the same view model.
        if(viewModel != null){
            int id = itemId;
            viewModel.loading.setValue(Boolean.TRUE);
            DataService.postEnqueue("https://api.service.example/papp/ai_greet/del",
                    AiFuncUtils.addFormField(id,
                            android.support.v4.media.FormHelper.formOf("acsparam", android.support.v4.media.AppHelper.acsParam(AppContext.context), "appCode",
                                    "quatetor"), "ids"), new ResultCallback(viewModel));
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed before either branch, so the next popup opens without this one behind it; a
        // tap on any other bound view only closes.
        dismiss();
        if(v == deleteView){
            // Created on first use and reused later; its listener is set only when it is created.
            if(deleteRemindPop == null){
                deleteRemindPop = new PopDeleteRemind(getContext());
                deleteRemindPop.listener = this;
            }
            deleteRemindPop.showPopupWindow();
        }else if(v == reportView){
            // A new report popup on each tap, with reportTarget passed both to setTarget and as
            // reportSource.
            illegalReportPop = new PopIllegalReport(getContext());
            illegalReportPop.setTarget(14, reportTarget);
            illegalReportPop.reportSource = reportTarget;
            illegalReportPop.showPopupWindow();
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        deleteView = contentView.findViewById(R.id.tv_tool_delete);
        reportView = contentView.findViewById(R.id.tv_tool_report);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }
}

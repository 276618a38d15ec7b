/*
 * Shows a two-item menu for one task. Delete opens a confirm popup that is created once and
 * reused, and its onConfirm sends a delete request. Report opens a new report popup aimed at the
 * task. taskId and viewModel are read only when these actions run, so they must be set before the
 * menu is used.
 */
package com.privatro.libaipicsing.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.utils.AttributionHelper;

import app.lorrotor.HomeTab;
import app.viewmodel2.RequestViewModel;
import app.viewmodel2.ResponseCallback;
import okhttp3.FormBody;
import razerdp.basepopup.BasePopupWindow;

/** Delete / report menu of a singing video; taskId and viewModel are set before it shows. */
public class PopRalriTraToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.ConfirmListener {
    public TextView deleteButton, reportButton;
    public PopDeleteRemind deleteRemindPop;
    /** The report popup; it takes the picture picked for the report (request 1001). */
    public PopIllegalReport resultHandler;
    public String taskId;
    public RequestViewModel viewModel;

    public PopRalriTraToolMore(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
        setContentView(createPopupById(R.layout.pop_detail_more_tools));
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
        // The menu is dismissed before either branch, so it closes whichever item was tapped.
        dismiss();
        if (view == deleteButton) {
            if (deleteRemindPop == null) {
                deleteRemindPop = new PopDeleteRemind(getContext());
                // This popup receives the confirmation through onConfirm.
                deleteRemindPop.listener = this;
            }
            deleteRemindPop.showPopupWindow();
        } else if (view == reportButton) {
            // A new report popup is made on each tap and replaces the previous reference.
            resultHandler = new PopIllegalReport(getContext());
            resultHandler.setTarget(HomeTab.AI_PIC_SING.id, taskId);
            resultHandler.showPopupWindow();
        }
    }

    @Override
    public final void onConfirm() {
        // Without a view model, no request is sent and no loading state is shown.
        if (viewModel == null) return;
        // Loading is switched on before the request, and ResponseCallback receives the same view
        // model.
        viewModel.loadingState.setValue(Boolean.TRUE);
        // The form sends the acs parameter, the fixed appCode and this popup's taskId as taskIds.
        DataService.postEnqueue("https://app.example/papp/delsingtask",
                new FormBody.Builder().add("param", AttributionHelper.getAcsParam()).add("appCode", "quatetor").add("taskIds", taskId).build(),
                new ResponseCallback(viewModel));
    }
}

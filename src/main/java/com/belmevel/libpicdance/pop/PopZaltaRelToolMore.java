/*
 * "More" menu for one generated task, on a transparent background. Delete opens a confirmation
 * popup whose confirmation comes back through onConfirm. Report opens a report popup aimed at
 * taskId. onConfirm marks the view model as loading and posts a delete request whose result goes
 * to a ViewModelCallback. Callers must set taskId and viewModel before the menu is used.
 */
package com.belmevel.libpicdance.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libpicdance.viewmodel.ZaltaRelViewModel;
import com.belmevel.libpicdance.viewmodel.ViewModelCallback;

import razerdp.basepopup.BasePopupWindow;

public class PopZaltaRelToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.ConfirmListener {

    public TextView deleteText;
    public TextView reportText;
    public PopIllegalReport reportPop;
    public String taskId;
    public ZaltaRelViewModel viewModel;
    public PopDeleteRemind deleteRemindPop;

    public PopZaltaRelToolMore(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    @Override
    public final void onClick(View v) {
        // The menu closes before either follow-up popup appears.
        dismiss();
        if (v == deleteText) {
            // The confirmation popup is created on first use and then reused, with this menu
            // registered as its listener.
            if (deleteRemindPop == null) {
                deleteRemindPop = new PopDeleteRemind(getContext());
                deleteRemindPop.listener = this;
            }
            deleteRemindPop.showPopupWindow();
        } else if (v == reportText) {
            // Each report tap builds a new report popup for the current taskId.
            reportPop = new PopIllegalReport(getContext());
            reportPop.setTarget(14, taskId);
            reportPop.reportSource = taskId;
            reportPop.showPopupWindow();
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        deleteText = contentView.findViewById(R.id.tv_tool_delete);
        reportText = contentView.findViewById(R.id.tv_tool_report);

        deleteText.setOnClickListener(this);
        reportText.setOnClickListener(this);
    }

    @Override
    public final void onConfirm() {
        ZaltaRelViewModel model = viewModel;
        // Without a view model, a confirmed delete sends no request and has no visible effect.
        if (model != null) {
            String ids = taskId;
            // Loading is set on before the request is queued.
            model.loadingState.setValue(Boolean.TRUE);
            // The form carries the attribution param, the app code and the single taskId as
            // taskIds.
            DataService.postEnqueue("https://app.example/papp/deldancetask",
                    android.support.v4.media.FormHelper.formOf("param", AttributionHelper.getAcsParam(), "appCode", "quatetor").add("taskIds", ids).build(),
                    new ViewModelCallback(model));
        }
    }
}

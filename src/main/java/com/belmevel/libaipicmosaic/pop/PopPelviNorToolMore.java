/*
 * A small drop-down menu with delete and report entries for one history entry, whose id string the
 * caller puts in imageIds. Delete opens a confirmation popup, which is created once and reused.
 * Confirming turns on the view model's loading flag and posts a batch delete of imageIds, and
 * BatchDeleteCallback handles the reply. Report builds a new report popup targeted at the same
 * ids. The listener must be a PelviNorPlayActivity, because onConfirm casts it to reach that
 * activity's view model.
 */
package com.belmevel.libaipicmosaic.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.baselib.R;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopDeleteRemind;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libaipicmosaic.ui.PelviNorPlayActivity;
import com.belmevel.libaipicmosaic.vm.PelviNorViewModel;
import com.belmevel.libaipicmosaic.vm.BatchDeleteCallback;

import razerdp.basepopup.BasePopupWindow;

public class PopPelviNorToolMore extends BasePopupWindow implements View.OnClickListener, PopDeleteRemind.ConfirmListener {

    public TextView deleteView, reportView;

    /**
     * Holds the history entry id as a string. It is sent as the "ids" form field and also passed
     * to the report popup.
     */
    public String imageIds;

    public ToolMoreListener listener;

    public PopDeleteRemind deleteRemindPop;
    /**
     * Kept so that the activity's onActivityResult can pass a picked image to the latest report
     * form.
     */
    public PopIllegalReport illegalReportPop;

    public PopPelviNorToolMore(Context context) {
        super(context);
        setBackgroundColor(context.getColor(R.color.color_trans_0));
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_detail_more_tools);
    }

    /**
     * Without a listener a confirmation sends nothing.
     */
    @Override
    public final void onConfirm() {
        if (listener != null) {
            String ids = imageIds;
            // the listener is the play activity; the delete request goes through its view model
            PelviNorViewModel viewModel = ((PelviNorPlayActivity) listener).viewModel;
            // Loading is shown before the request is queued; BatchDeleteCallback receives the same
            // view model to report the outcome.
            viewModel.loadingLiveData.setValue(Boolean.TRUE);
            DataService.postEnqueue("https://api.example/papp/part_redraw/batch_del",
                    android.support.v4.media.FormHelper.formOf("acsparam", AttributionHelper.getAcsParam(), "appCode", "quatetor").add("ids", ids).build(),
                    new BatchDeleteCallback(viewModel));
        }
    }

    @Override
    public void onViewCreated(View parent) {
        deleteView = parent.findViewById(R.id.tv_tool_delete);
        reportView = parent.findViewById(R.id.tv_tool_report);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The menu closes first, whichever entry was tapped, so only the follow-up popup stays on
        // screen.
        dismiss();
        if (v == deleteView) {
            // The confirmation popup is built on the first delete tap only, and its listener is
            // set once to this menu.
            if (deleteRemindPop == null) {
                deleteRemindPop = new PopDeleteRemind(getContext());
                deleteRemindPop.listener = this;
            }
            deleteRemindPop.showPopupWindow();

        } else if (v == reportView) {
            // A new report popup is made on every tap, replacing the field that onActivityResult
            // reads.
            illegalReportPop = new PopIllegalReport(getContext());
            illegalReportPop.setTarget(14, imageIds); //举报
            illegalReportPop.reportSource = imageIds;
            illegalReportPop.showPopupWindow();
        }
    }


    /**
     * Declares no methods; it only types the listener field, which onConfirm casts to the play
     * activity.
     */
    public interface ToolMoreListener {
    }
}

/*
 * Bottom-sliding menu on a transparent background that offers report and delete actions for one
 * item. launchReportPopup must run first: it builds the report popup and registers its
 * activity-result launcher. A report tap then closes this menu and shows that popup for
 * reportTarget. A delete tap posts a runnable carrying the confirm listener onto the current
 * activity's UI thread and leaves this menu open.
 */
package com.belmevel.baselib.pop;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import app.async.SecondaryTaskRunnable;

import com.belmevel.baselib.R;
import com.belmevel.baselib.base.BaseBindActivity;

import callback.ReportResultCallback;

import androidx.activity.result.contract.ActivityResultContracts;

import razerdp.basepopup.BasePopupWindow;

import app.core.AppContext;

public class PopReportDelete extends BasePopupWindow implements View.OnClickListener {

    public TextView reportButton;
    public TextView deleteButton;
    public String reportTarget;
    public PopDeleteRemind.ConfirmListener deleteListener;
    public PopIllegalReport reportPopup;

    public PopReportDelete(Activity activity) {
        super(activity);
        setContentView(R.layout.pop_report_delete_layout);
        setBackgroundColor(activity.getColor(R.color.color_trans_0));
    }

    /**
     * Registers the result launcher on the current activity, which must be a BaseBindActivity.
     * AndroidX only allows registerForActivityResult before the activity reaches STARTED, so this
     * call belongs in early setup.
     */
    public final void launchReportPopup() {
        Activity activity = AppContext.getCurrentActivity();
        PopIllegalReport report = new PopIllegalReport(activity);
        reportPopup = report;
        ComponentActivity topActivity = (BaseBindActivity) AppContext.getCurrentActivity();
        ActivityResultContracts.StartActivityForResult request = new ActivityResultContracts.StartActivityForResult();
        report.pickLauncher = topActivity.registerForActivityResult(request, new ReportResultCallback(report));
    }

    @Override
    public final Animator onCreateShowAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withTranslation(TranslationConfig.FROM_BOTTOM);
        return builder.toShow();
    }

    @Override
    public final Animator onCreateDismissAnimator() {
        AnimationHelper.AnimatorBuilder builder = new AnimationHelper.AnimatorBuilder();
        builder.withTranslation(TranslationConfig.TO_BOTTOM);
        return builder.toDismiss();
    }

    @Override
    public final void onClick(View v) {
        if (v == reportButton) {
            dismiss();
            // If launchReportPopup was never called, reportPopup is null and a report tap only
            // closes this menu.
            if(reportPopup != null) {
                reportPopup.setTarget(5, reportTarget);
                reportPopup.showPopupWindow();
            }
        } else if (v == deleteButton) {
            PopDeleteRemind.ConfirmListener listener = deleteListener;
            // With no delete listener set, the tap is ignored and no confirmation runs.
            if (listener == null) return;
            Activity activity = AppContext.getCurrentActivity();
            String msg = "是否删除当前记录";
            activity.runOnUiThread(new SecondaryTaskRunnable(activity, msg, listener, 4));
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        reportButton = contentView.findViewById(R.id.tv_report);
        deleteButton = contentView.findViewById(R.id.tv_delete);
        reportButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }
}

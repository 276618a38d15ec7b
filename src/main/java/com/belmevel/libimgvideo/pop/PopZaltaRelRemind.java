/*
 * Shows a reminder popup with close, dance and continue actions on behalf of an
 * ImgVideoSingleFragment stored as its listener. Each button dismisses first and then, if the
 * listener is set, does its action and sends a click report through
 * AiImgVideoBViewModel.reportClick tagged with that button's label. The dance action clears the
 * fragment's prompt field and opens AiZaltaRelMakeActivity with the fragment's image path. The
 * continue action hands control back to the fragment's submitGeneration.
 */
package com.belmevel.libimgvideo.pop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.quatetor.IApplication;
import com.belmevel.baselib.utils.ActionRouter;
import com.belmevel.libimgvideo.R;
import com.belmevel.libimgvideo.ui.fragment.ImgVideoSingleFragment;
import com.belmevel.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.belmevel.libpicdance.ui.AiZaltaRelMakeActivity;

import com.belmevel.baselib.utils.ActivityStack;

import razerdp.basepopup.BasePopupWindow;

public class PopZaltaRelRemind extends BasePopupWindow implements View.OnClickListener {

    public ZaltaRelRemindListener listener;

    public ImageView closeButton;
    public TextView danceButton;
    public TextView continueButton;
    /**
     * The caller sets this before the popup is shown, and it is 0 by default. Any value of 0 or
     * below turns off all three click reports, but the value is still passed to the dance screen.
     */
    public int reportId;

    /**
     * The fragment is stored as the listener, so it must implement ZaltaRelRemindListener. onClick
     * casts it back to ImgVideoSingleFragment to reach its binding, imagePath and submitGeneration.
     */
    public PopZaltaRelRemind(FragmentActivity context, ImgVideoSingleFragment listener) {
        super(context);
        setContentView(R.layout.layout_pop_pic_dance_remind);
        this.listener = listener;
    }


    @Override
    public final void onViewCreated(View contentView) {
        closeButton = (ImageView) contentView.findViewById(R.id.img_close);
        danceButton = (TextView) contentView.findViewById(R.id.tv_dance_btn);
        continueButton = (TextView) contentView.findViewById(R.id.tv_continue_btn);

        closeButton.setOnClickListener(this);
        danceButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            dismiss();
            if (listener != null) {
                int reportId = this.reportId;
                // Only valid report ids are tracked
                if (reportId > 0) {
                    AiImgVideoBViewModel.reportClick(reportId, "关闭");
                }
            }
        } else if (v == danceButton) {
            dismiss();
            if (listener != null) {
                int reportId = this.reportId;
                ImgVideoSingleFragment fragment = (ImgVideoSingleFragment) listener;
                // The fragment's prompt text is cleared before the new screen opens, so the
                // fragment shows an empty input afterwards.
                fragment.viewBinding.printerEditText.setText("");
                IApplication application = (IApplication) ActionRouter.getInstance().callback;
                String newData = fragment.imagePath;
                // The new screen is started from the top activity in ActivityStack, not from the
                // popup. The image path goes under KEY_NEW_DATA and the report id under
                // KEY_REPORT.
                Activity activity = ActivityStack.getTopActivity();
                Intent intent = new Intent(activity, AiZaltaRelMakeActivity.class);
                intent.putExtra("KEY_NEW_DATA", newData);
                intent.putExtra("KEY_REPORT", reportId);
                activity.startActivity(intent);
                if (reportId > 0) {
                    AiImgVideoBViewModel.reportClick(reportId, "照片跳舞");
                }
            }
        } else if (v == continueButton) {
            dismiss();
            if (listener != null) {
                int reportId = this.reportId;
                ImgVideoSingleFragment fragment = (ImgVideoSingleFragment) listener;
                // Resumes generation in the fragment with both boolean arguments false; the click
                // is reported after that.
                fragment.submitGeneration(false, false);
                if (reportId > 0) {
                    AiImgVideoBViewModel.reportClick(reportId, "继续生成");
                }
            }
        }
    }

    public static interface ZaltaRelRemindListener {
    }

}

/*
 * Popup where the user types a description and submits it for a text audit. On submit it first
 * asks FuncUsePermHelper about the function, then trims the input and sends non-blank text to
 * auditTextV3 with code 14. The audit result either becomes a toast of risk words, or runs a
 * TaskRunnable with code 17 carrying the input on the UI thread. refreshContent reads the text,
 * dismisses the popup and passes the text to onConfirm, and the dismiss override empties the input
 * on every close.
 */
package com.belmevel.quatetor.pop;

import app.dispatch.TaskRunnable;
import app.guide.AiFuncUtils;
import app.lorrotor.HomeTab;
import app.json.JsonParser;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.DialogHelper;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.belmevel.baselib.widgets.QuateTorPointsView;

import app.core.AppContext;
import app.callback.WarnCheckCallback;

import razerdp.basepopup.BasePopupWindow;

public class PopFrameCreateDynamicDescribe extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeButton;
    public EditText inputEditText;
    public LinearLayoutCompat submitButton;
    public ImageView ivPicture;
    public VideoView videoView;
    public View videoGroup;
    public TextView tvStoryboard;
    public TextView tvConfirm;
    public QuateTorPointsView pointsView;
    public int modifyType;
    /**
     * Optional; refreshContent skips the call when it is null.
     */
    public PopCreateDynamicDescribe.DescribeListener onConfirm;

    public PopFrameCreateDynamicDescribe(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * Clears the input after super.dismiss() so the next opening starts empty.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        inputEditText.setText("");
    }

    /** The audited description is accepted: the popup closes, its input is cleared and onConfirm gets it. */
    public final void refreshContent() {
        // The text must be read before dismiss(), because dismiss() clears the input field.
        String text = inputEditText.getText().toString().trim();
        dismiss();
        if (onConfirm != null) {
            onConfirm.onConfirm(text);
        }
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_frame_create_dynamic_describe);
    }

    @Override
    public final void onViewCreated(View contentView) {
        CardView videoTab = contentView.findViewById(R.id.cv_video);
        closeButton = contentView.findViewById(R.id.iv_close);
        ivPicture = contentView.findViewById(R.id.touch_view);
        inputEditText = contentView.findViewById(R.id.input);
        tvStoryboard = contentView.findViewById(R.id.tags_text);
        videoView = contentView.findViewById(R.id.video_view);
        videoGroup = contentView.findViewById(R.id.ball_load_widget);
        submitButton = contentView.findViewById(R.id.gen_button);
        pointsView = contentView.findViewById(R.id.points_view);
        tvConfirm = contentView.findViewById(R.id.select_text);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == submitButton) {
            Context context = (Context) AiFuncUtils.weakActivity(AppContext.getCurrentActivity());
            // A true result ends the click here: the input is not read and the popup stays open.
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_VIDEO.id)) return;
            String aiInput = inputEditText.getText().toString().trim();
            // Blank or whitespace-only input calls dismiss() and sends nothing to the audit.
            if (TextUtils.isEmpty(aiInput)) {
                dismiss();
                return;
            }
            AliOssWarnCheckPresenter.auditTextV3(14, new WarnCheckCallback() {
                @Override
                public final void onLongTextResult(String res, String msg, boolean auditPass, int code) {
                    if (auditPass) {
                        // Parses the raw result string res into a WarnCheckEntity through a Gson
                        // TypeToken.
                        WarnCheckEntity entity = (WarnCheckEntity) new JsonParser().parseType(res, new TypeToken<WarnCheckEntity>() {}.getType());
                        StringBuilder riskWords = new StringBuilder();
                        // A null or empty riskWords list leaves the builder empty, so the toast
                        // text is empty.
                        if (entity.result.riskWords != null && entity.result.riskWords.size() > 0) {
                            for (String s : entity.result.riskWords) {
                                // Empty words are skipped and the rest are joined with no
                                // separator, e.g. ["a", "", "b"] gives "ab".
                                if (TextUtils.isEmpty(s)) {
                                    continue;
                                }
                                riskWords.append(s);
                            }
                        }
                        DialogHelper.showToast(riskWords.toString());
                    } else {
                        // Runs on the current activity's UI thread with this popup, code 17 and
                        // the trimmed input that was audited.
                        AppContext.getCurrentActivity().runOnUiThread(new TaskRunnable(PopFrameCreateDynamicDescribe.this, 17, aiInput));
                    }
                }
            }, aiInput);
        }
    }
}

/*
 * Shows a popup that asks the user for a text description and hands the trimmed text to a
 * DescribeListener on confirm. onViewCreated binds the views and routes clicks from the close and
 * confirm buttons to onClick. Non-empty text first goes through a text audit. If the audit flags
 * it, its risk words are shown in a toast and the popup stays open. Text that passes, or empty
 * text, dismisses the popup and then notifies the listener. Dismissing also clears the text field
 * and, when mediaType is 2, stops video playback.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import app.guide.AiFuncUtils;

import com.google.gson.reflect.TypeToken;
import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.utils.ToastUtils;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.belmevel.baselib.widgets.QuateTorPointsView;

import app.core.AppContext;

import app.callback.WarnCheckCallback;


import app.lorrotor.HomeTab;

import jsonmapper.JsonMapper;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopCreateDynamicDescribe extends BasePopupWindow implements View.OnClickListener {

    public final Context context;
    public CardView cardView;
    /**
     * Only the value 2 has an effect in this class: dismiss() then stops the VideoView.
     */
    public int mediaType;
    public ImageView closeButton;
    public ImageView previewImage;
    public EditText descriptionEdit;
    public LinearLayoutCompat confirmButton;
    public TextView titleText;
    public VideoView videoView;
    public QuateTorCircleBallLoadWidget loadingWidget;
    public QuateTorPointsView pointsView;
    public TextView hintText;
    public DescribeListener listener;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Outside taps and the back key are both disabled. The popup therefore closes only through
     * dismiss(), called from the close button, from a confirmed description or by a caller.
     */
    public PopCreateDynamicDescribe(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        setBackgroundColor(context.getColor(R.color.black_color60));
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }


    @Override
    public final void showPopupWindow() {
        // Focus moves to the description field once the popup is shown.
        super.showPopupWindow();
        descriptionEdit.requestFocus();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        if (mediaType == 2) {
            videoView.stopPlayback();
        }
        // Clearing the field means a reopened popup starts empty.
        descriptionEdit.setText("");
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_create_dynamic_describe_main);
    }

    @Override
    public final void onClick(View v) {
        // Both branches rely on reference equality with the views bound in onViewCreated(), so onViewCreated() must run
        // before any click arrives.
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {
            final Context context = (Context) AiFuncUtils.weakActivity(AppContext.getCurrentActivity());
            // When checkFuncUsePerm returns true, the click is dropped before any text is read.
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_VIDEO.id)) return;

            // content is captured as a final local, so the audit callback confirms exactly the
            // text that was checked, even though dismiss() later clears the field.
            final String content = descriptionEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                // The audit result arrives later in onLongTextResult. Until then the popup stays
                // open and the listener is not called.
                AliOssWarnCheckPresenter.auditTextV3(10, new WarnCheckCallback() {
                    @Override
                    public final void onLongTextResult(String data1, String data2, boolean data3, int data4) {
                        // A true third argument means the text was flagged. The response JSON in
                        // data1 is parsed into a WarnCheckEntity to collect its risk words.
                        if (data3) {
                            WarnCheckEntity entity = new JsonMapper().fromJson(data1, new TypeToken<WarnCheckEntity>() {
                            }.getType());
                            // Non-empty risk words are joined with no separator, so ["ab", "",
                            // "cd"] toasts "abcd". With no words, the toast text is empty.
                            StringBuilder builder = new StringBuilder();
                            List<String> riskWords = entity.result.riskWords;
                            if (riskWords != null && riskWords.size() > 0) {
                                for (String str :
                                        riskWords) {
                                    if (!TextUtils.isEmpty(str)) {
                                        builder.append(str);
                                    }
                                }
                            }
                            ToastUtils.show(builder.toString());
                        } else {
                            // the text passed the check; continue on the UI thread
                            AppContext.getCurrentActivity().runOnUiThread(() -> {
                                dismiss();
                                if (listener != null) listener.onConfirm(content);
                            });
                        }
                    }
                }, content);
            } else {
                // Empty or whitespace-only input skips the audit and confirms right away with an
                // empty string.
                dismiss();
                if (this.listener != null)
                    listener.onConfirm(content);
            }
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        cardView = contentView.findViewById(R.id.cardView);
        closeButton = contentView.findViewById(R.id.createDynamicDescribeClose);
        previewImage = contentView.findViewById(R.id.createDynamicDescribeImage);
        descriptionEdit = contentView.findViewById(R.id.createDynamicDescribeEdit);
        titleText = contentView.findViewById(R.id.createDynamicDescribeTitle);
        videoView = contentView.findViewById(R.id.createDynamicDescribeVideoView);
        loadingWidget = contentView.findViewById(R.id.createDynamicDescribeBallWidget);
        confirmButton = contentView.findViewById(R.id.createDynamicDescribeConfirmButton);
        pointsView = contentView.findViewById(R.id.createDynamicDescribePointsView);
        hintText = contentView.findViewById(R.id.createDynamicDescribeHintText);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    public interface DescribeListener {
        /**
         * Receives the trimmed description, which may be empty, after the popup has already been
         * dismissed.
         */
        void onConfirm(String content);
    }
}

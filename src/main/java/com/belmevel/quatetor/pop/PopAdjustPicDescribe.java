/*
 * Popup for editing one storyboard entry's screen description, which reports the accepted text
 * through onConfirm. A submit click first passes the AI video permission check in
 * FuncUsePermHelper, then reads the trimmed input and compares it with board.screenDescription.
 * Text that passes the AiOssWarnCheckPresenter audit closes the popup on the UI thread and is
 * handed to the listener. Flagged text stays open and its risk words appear in a toast. Because
 * dismiss() also clears the input field, the field starts empty on each reuse.
 */
package com.belmevel.quatetor.pop;

import app.guide.AiFuncUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.belmevel.baselib.utils.FuncUsePermHelper;
import com.belmevel.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.belmevel.baselib.widgets.QuateTorPointsView;

import app.lorrotor.HomeTab;

import razerdp.basepopup.BasePopupWindow;

import app.callback.WarnCheckCallback;
import app.json.JsonParser;
import com.belmevel.baselib.entities.AiStoryBoardEntity;
import com.belmevel.baselib.entities.WarnCheckEntity;
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter;
import com.belmevel.baselib.utils.DialogHelper;

import app.core.AppContext;
import com.google.gson.reflect.TypeToken;

public class PopAdjustPicDescribe extends BasePopupWindow implements View.OnClickListener {

    public EditText inputEdit;
    public ImageView closeView;
    public LinearLayoutCompat submitLayout;
    public ImageView ivPicture;
    public VideoView videoView;
    public View videoGroup;
    public TextView tvStoryboard;
    public TextView tvConfirm;
    public QuateTorPointsView pointsView;
    /**
     * Must be set before a non-empty submit, because its screenDescription is read to decide
     * whether the audit can be skipped.
     */
    public AiStoryBoardEntity board;
    public int modifyType;
    /**
     * Optional; when null, accepted text only closes the popup. When set, it receives the trimmed
     * text, not the raw input.
     */
    public PopCreateDynamicDescribe.DescribeListener onConfirm;

    public PopAdjustPicDescribe(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Runs after the superclass dismiss, so both the close and submit paths leave an empty
        // field for the next showing.
        inputEdit.setText("");
    }

    public View onCreateContentView() {
        return createPopupById(2131558993);
    }

    @Override
    public final void onViewCreated(View contentView) {
        TextView tv_title = contentView.findViewById(2131364580);
        CardView cardShadow = contentView.findViewById(2131364711);
        closeView = (ImageView) contentView.findViewById(2131362908);
        ivPicture = (ImageView) contentView.findViewById(2131362229);
        inputEdit = (EditText) contentView.findViewById(2131362497);
        tvStoryboard = (TextView) contentView.findViewById(2131364637);
        videoView = (VideoView) contentView.findViewById(2131362230);
        videoGroup = (QuateTorCircleBallLoadWidget) contentView.findViewById(2131361956);
        submitLayout = (LinearLayoutCompat) contentView.findViewById(2131363180);
        pointsView = (QuateTorPointsView) contentView.findViewById(2131361921);
        tvConfirm = (TextView) contentView.findViewById(2131364114);

        closeView.setOnClickListener(this);
        submitLayout.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {
         if (v == closeView) {
            dismiss();
        } else if (v == submitLayout) {
            Context context = (Context) AiFuncUtils.weakActivity(AppContext.getCurrentActivity());
            // When the permission helper returns true for the AI video tab id, the click stops
            // here and dismiss() is not called.
            if (FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_VIDEO.id)) {
                return;
            }
            // Trimming means leading or trailing spaces alone never count as a change; for example
            // "  sky " matches a stored "sky".
            String desc = inputEdit.getText().toString().trim();
            // Empty text (whitespace only counts as empty) only closes. Unchanged text skips the
            // audit; new text is audited with scene 14 first.
            if (TextUtils.isEmpty(desc)) {
                dismiss();
                return;
            }
            if (desc.equals(board.screenDescription)) {
                dismiss();
                if (onConfirm != null) {
                    onConfirm.onConfirm(desc);
                }
                return;
            }
            // The audit result arrives in the callback, so the popup stays open and editable until
            // onLongTextResult runs.
            AliOssWarnCheckPresenter.auditTextV3(14, new WarnCheckCallback() {
                @Override
                public final void onLongTextResult(String res, String msg, boolean auditPass, int code) {
                    // A true flag means risk words were found; they are shown joined.
                    if (auditPass) {
                        // The raw response string is parsed with the nested WarnCheckType token;
                        // entity.result must be present, since riskWords is read from it without a
                        // null check on result.
                        WarnCheckEntity entity = (WarnCheckEntity) new JsonParser().fromJson(res, new WarnCheckType().getType());
                        StringBuilder words = new StringBuilder();
                        if (entity.result.riskWords != null) {
                            // Words are appended with no separator and empty ones are dropped, so
                            // ["ab", "", "cd"] produces the toast text "abcd".
                            for (String word : entity.result.riskWords) {
                                if (!TextUtils.isEmpty(word)) {
                                    words.append(word);
                                }
                            }
                        }
                        DialogHelper.showToast(words.toString());
                    } else {
                        // This path moves to the current activity's UI thread before closing and
                        // notifying. The risk-word toast above is shown from whatever thread the
                        // callback runs on.
                        AppContext.getCurrentActivity().runOnUiThread(() -> {
                            dismiss();
                            if (onConfirm != null) {
                                onConfirm.onConfirm(desc);
                            }
                        });
                    }
                }
            }, desc);
        }

    }

    /**
     * Subclassing TypeToken lets Gson capture WarnCheckEntity as a full Type; the audit callback
     * passes getType() from a new instance to JsonParser.
     */
    static class WarnCheckType extends TypeToken<WarnCheckEntity> {
      public WarnCheckType() {}
    }
}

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

import app.core.AppContext;

/**
 * Popup with a text input. Only the close view and the submit layout get click handling here.
 */
public class PopAdjustPicDescribe extends BasePopupWindow implements View.OnClickListener {

    public EditText inputEdit;
    public ImageView closeView;
    public LinearLayoutCompat submitLayout;

    public PopAdjustPicDescribe(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void dismiss() {
        // The input is cleared after the superclass step, so reopening the popup starts with empty
        // text.
        super.dismiss();
        inputEdit.setText("");
    }

    public View onCreateContentView() {
        return createPopupById(2131558993);
    }

    @Override
    public final void onViewCreated(View contentView) {
        TextView tv_title = contentView.findViewById(2131364580);
        CardView cardShadow = contentView.findViewById(2131364711);
        // closeView and submitLayout are kept in fields because onClick tells the clicked view
        // apart by reference equality.
        closeView = (ImageView) contentView.findViewById(2131362908);
        ImageView ivCover = (ImageView) contentView.findViewById(2131362229);
        inputEdit = (EditText) contentView.findViewById(2131362497);
        TextView tvHint = (TextView) contentView.findViewById(2131364637);
        VideoView videoView = (VideoView) contentView.findViewById(2131362230);
        QuateTorCircleBallLoadWidget ballLoadWidget = (QuateTorCircleBallLoadWidget) contentView.findViewById(2131361956);
        submitLayout = (LinearLayoutCompat) contentView.findViewById(2131363180);
        QuateTorPointsView pointsView = (QuateTorPointsView) contentView.findViewById(2131361921);
        TextView tvHintWord = (TextView) contentView.findViewById(2131364114);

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
            // Non-empty input ends in a NullPointerException
            if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                throw null;
            }
            // Reached only when the trimmed input is empty, so whitespace-only text counts as
            // empty.
            dismiss();
        }

    }


}

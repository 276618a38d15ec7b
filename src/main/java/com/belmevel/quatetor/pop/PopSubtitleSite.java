/*
 * Bottom-sliding popup that previews subtitle position and text size on a QuateTorCaptionView,
 * driven by two radio groups. onViewCreated() checks the buttons from the last video task settings
 * stored in SpConfig, or bottom and medium when nothing is stored. Only after that does it attach
 * the change listeners. A position choice changes the preview's bottom padding, and a size choice
 * changes its text size. Close and confirm both only dismiss; nothing in this class writes the
 * choice back.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import app.json.JsonParser;

import android.animation.Animator;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmevel.quatetor.R;
import com.belmevel.baselib.entities.LastVideoSetEntity;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.baselib.widgets.QuateTorCaptionView;

import app.core.AppContext;


import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopSubtitleSite extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public RadioGroup positionGroup, sizeGroup;
    public ImageView closeButton;
    public TextView confirmButton;
    public RadioButton positionBottom, positionMiddle, positionTop, sizeLarge, sizeMedium, sizeSmall;
    public QuateTorCaptionView captionView;

    public PopSubtitleSite(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.window_subtitle_site);
    }

    @Override
    public void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.ivClose);
        captionView = contentView.findViewById(R.id.captionText);
        positionGroup = contentView.findViewById(R.id.rgSubtitlePosition);
        sizeGroup = contentView.findViewById(R.id.rgTextSize);
        positionMiddle = contentView.findViewById(R.id.subtitle_middle);
        positionBottom = contentView.findViewById(R.id.subtitle_bottom);
        positionTop = contentView.findViewById(R.id.subtitle_top);
        sizeLarge = contentView.findViewById(R.id.subtitle_size_large);
        sizeMedium = contentView.findViewById(R.id.subtitle_size_middle);
        sizeSmall = contentView.findViewById(R.id.subtitle_size_small);
        confirmButton = contentView.findViewById(2131364115);
        // TextUtils.isEmpty treats both null and an empty string as nothing saved.
        if (!TextUtils.isEmpty(SpConfig.getLastVideoTaskSet())) {
            LastVideoSetEntity lastVideoSetEntity = new JsonParser().fromJson(LastVideoSetEntity.class, SpConfig.getLastVideoTaskSet());
            // Position codes 0, 1 and 2 map to bottom, middle and top. Any other code leaves the
            // position group as the layout set it.
            if (lastVideoSetEntity.getSubtitlePosition() == 0) {
                positionBottom.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitlePosition() == 1) {
                positionMiddle.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitlePosition() == 2) {
                positionTop.setChecked(true);
            }
            // Size codes start at 1, unlike the position codes: 1, 2 and 3 map to large, medium
            // and small.
            if (lastVideoSetEntity.getSubtitleSize() == 1) {
                sizeLarge.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitleSize() == 2) {
                sizeMedium.setChecked(true);
            }
            if (lastVideoSetEntity.getSubtitleSize() == 3) {
                sizeSmall.setChecked(true);
            }
        } else {
            // The default with nothing saved is the same as saved codes 0 and 2.
            positionBottom.setChecked(true);
            sizeMedium.setChecked(true);
        }
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Listeners are attached after the setChecked calls above, so restoring saved values never
        // runs onCheckedChanged. The preview keeps the layout's own padding and text size until
        // the user changes a choice.
        positionGroup.setOnCheckedChangeListener(this);
        sizeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected Animator onCreateShowAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One listener serves both groups. checkedId is compared against all six button ids, so
        // the group argument is not needed.
        if (checkedId == positionMiddle.getId()) {
            applyBottomPadding(1, R.dimen.dp_15);
        } else if (checkedId == positionBottom.getId()) {
            applyBottomPadding(0, R.dimen.dp_9);
        } else if (checkedId == positionTop.getId()) {
            applyBottomPadding(2, R.dimen.dp_5);
        } else if (checkedId == sizeSmall.getId()) {
            // Small, medium and large map to 15, 17 and 19 dip.
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else if (checkedId == sizeMedium.getId()) {
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        } else if (checkedId == sizeLarge.getId()) {
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        }
    }

    /**
     * getDimension() returns pixels as a float, and the cast truncates it, so 9.6 px becomes 9.
     * Left, top and right padding are reset to 0. Resources come from the current activity, not
     * from this popup's context.
     */
    public void applyBottomPadding(int position, int bottomRes) {
        int dimensionPixelSize = (int) AppContext.getCurrentActivity().getResources().getDimension(bottomRes);
        captionView.setPadding(0, 0, 0, dimensionPixelSize);
    }

    @Override
    public void onClick(View v) {
        // Both buttons only dismiss. Neither one saves the selected position or size.
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {
            dismiss();
        }
    }
}

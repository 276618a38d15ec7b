/*
 * Inflates pop_guide_ai_video_fragment and registers its confirm and skip text views with this
 * popup's click handler.
 */
package com.belmevel.quatetor.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

public class PopGuideMivoViaFragment extends BasePopupWindow implements View.OnClickListener {

    public TextView confirmButton;
    public TextView skipButton;

    /**
     * The content is set in the constructor, so both buttons are bound once the constructor
     * returns.
     */
    public PopGuideMivoViaFragment(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_guide_ai_video_fragment);
    }

    @Override
    public final void onViewCreated(View contentView) {
        confirmButton = contentView.findViewById(R.id.tv_ai_video_confirm);
        LinearLayoutCompat layout = contentView.findViewById(R.id.ll_ai_video_skip);
        skipButton = contentView.findViewById(R.id.tv_ai_video_skip);
        confirmButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
    }
}

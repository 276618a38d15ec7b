package com.belmevel.libimgvideo.pop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belmevel.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

public class PopDSMode extends BasePopupWindow implements View.OnClickListener {
    public TextView backView;
    public CheckBox modeSwitch;
    public ModeChangeListener modeListener;
    public PopDSMode(FragmentActivity activity, ModeChangeListener listener) {
        super(activity);
        modeListener=listener;
        setBackPressEnable(true);
        setOutSideDismiss(true);
        setContentView(R.layout.pop_ds_mode);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    /**
     * Every dismissal reports the current checkbox state, even if it did not change, so the
     * listener always gets the final value. This needs onViewCreated to have bound modeSwitch first.
     */
    @Override
    public final void onDismiss() {
        super.onDismiss();
        if(modeListener!=null){
            modeListener.onModeChanged(modeSwitch.isChecked());
        }
    }

    @Override
    public final void onViewCreated(View v) {
        backView=v.findViewById(R.id.tv_back);
        modeSwitch=v.findViewById(R.id.checkbox_ds);
        backView.setOnClickListener(this);
    }

    public interface ModeChangeListener{
        void onModeChanged(boolean checked);
    }
}

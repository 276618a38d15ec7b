package com.belmevel.libaimusic.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belmevel.libaimusic.ui.fragment.BeltaRaFragment;
import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

/** Asks whether to make a song although no words were typed; confirm goes on with the making. */
public class PopNotInputWordsReminder extends BasePopupWindow implements View.OnClickListener {
    /** Must be the BeltaRaFragment that opened the popup. */
    public Callback callback;
    public TextView cancelView;
    public TextView confirmView;

    public interface Callback {
    }

    public PopNotInputWordsReminder(Context context) {
        super(context);
        setContentView(R.layout.pop_not_input_words_reminder);
    }

    @Override
    public void onViewCreated(View view) {
        cancelView = view.findViewById(R.id.tv_remind_cancel);
        confirmView = view.findViewById(R.id.tv_remind_correct);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == confirmView && callback != null) {
            ((BeltaRaFragment) callback).checkWordsAndGenerate();
        }
    }
}

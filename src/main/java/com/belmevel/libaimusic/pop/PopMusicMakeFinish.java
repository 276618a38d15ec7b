package com.belmevel.libaimusic.pop;

import android.content.Context;
import android.view.View;

import com.belmevel.quatetor.R;

import razerdp.basepopup.BasePopupWindow;

/** Tells the user a song has been made; one shared instance at a time. */
public class PopMusicMakeFinish extends BasePopupWindow {
    public static PopMusicMakeFinish instance;

    public PopMusicMakeFinish(Context context) {
        super(context);
        setContentView(R.layout.pop_music_make_finish);
    }

    @Override
    public void onViewCreated(View view) {
        view.findViewById(R.id.tv_remind_correct).setOnClickListener(v -> dismiss());
    }
}

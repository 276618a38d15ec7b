package com.belmevel.quatetor.ui;

import android.widget.Toast;

import com.belmevel.quatetor.ui.fragments.InspirationFragment2;

/**
 * UI steps MainActivity posts: 4 tells that the drawing list has no work to edit, 7 continues the
 * script input of InspirationFragment2 after a pay success.
 */
public final class UiRunnable implements Runnable {
    private final int type;
    private final Object target;

    public UiRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        if (type == 4) {
            Toast.makeText((MainActivity) target, "暂无可编辑的作品", Toast.LENGTH_SHORT).show();
        } else if (type == 7) {
            ((InspirationFragment2) target).openScriptWithInput();
        }
    }
}

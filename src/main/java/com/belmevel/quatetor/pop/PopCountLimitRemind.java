package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.dispatch.ViewActionRunnable;

import com.belmevel.quatetor.R;
import com.belmevel.quatetor.ui.VipPayActivity;

import lk.c_2;
import lk.g_2;

import razerdp.basepopup.BasePopupWindow;

public class PopCountLimitRemind extends BasePopupWindow {

    public static final int DEFAULT_STATE = 0;
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread whichever thread
     * calls x().
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public PopCountLimitRemind(VipPayActivity activity) {
        super(activity);
    }

    @Override
    public final View k() {
        return d(R.layout.pop_count_limit_remind);
    }

    @Override
    public final Animator m() {
        c_2 animatorBuilder = new c_2();
        animatorBuilder.d(g_2.q);
        return animatorBuilder.j();
    }

    @Override
    public final Animator o() {
        c_2 animatorBuilder = new c_2();
        animatorBuilder.d(g_2.q);
        return animatorBuilder.k();
    }

    @Override
    public final void x() {
        super.x();
        // After super.x(), this posts ViewActionRunnable with code 23 for this popup, to run 2000
        // ms later.
        handler.postDelayed(new ViewActionRunnable(23, this), 2000);
    }
}

package com.belmevel.quatetor.pop;

import android.animation.Animator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.dispatch.ViewActionRunnable;

import com.belmevel.quatetor.R;
import android.app.Activity;


import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopCountLimitRemind extends BasePopupWindow {

    public static final int DEFAULT_STATE = 0;
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread whichever thread
     * calls showPopupWindow().
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public PopCountLimitRemind(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_count_limit_remind);
    }

    @Override
    protected final Animator onCreateShowAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    protected final Animator onCreateDismissAnimator() {
        return AnimationHelper.asAnimator().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // After super.showPopupWindow(), this posts ViewActionRunnable with code 23 for this popup, to run 2000
        // ms later.
        handler.postDelayed(new ViewActionRunnable(23, this), 2000);
    }
}

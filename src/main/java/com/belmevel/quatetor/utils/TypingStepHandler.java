/*
 * Chains the printing of an array of text fields. Each handler knows its own index, and when its
 * field finishes printing it schedules the next field through the controller's main-thread handler
 * 200 ms later. When the last field ends, it clears the controller's typing flag. If a listener is
 * set, it also smooth-scrolls that listener's activity scroll view to 558 dp converted to pixels.
 */
package com.belmevel.quatetor.utils;

import android.view.animation.AlphaAnimation;

import com.belmevel.baselib.utils.ImageLayoutUtil;
import com.belmevel.baselib.widgets.QuateTorPrinterEditText;

import app.guide.AiStartLoadCallback;

import typing.DelayedTypingTask;

public final class TypingStepHandler implements QuateTorPrinterEditText.PrinterStepListener {

    public final TypingController controller;
    public final int index;
    public final QuateTorPrinterEditText[] texts;

    public TypingStepHandler(TypingController controller, int index, QuateTorPrinterEditText[] texts) {
        this.controller = controller;
        this.index = index;
        this.texts = texts;
    }

    @Override
    public final void onPrintEnd() {
        if (index == this.texts.length - 1) {
            if (controller.listener != null) {
                // Only an AiStartLoadCallback listener works here; the cast throws for any other
                // ScrollListener.
                AiStartLoadCallback aiStartLoadCallback = (AiStartLoadCallback) controller.listener;
                aiStartLoadCallback.activity.binding.scrollView.smoothScrollTo(0, ImageLayoutUtil.dpToPx(558));
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(1500);
                alphaAnimation.setFillAfter(true);
            }
            controller.typing = false;
            return;
        }

        // 延迟启动下一段文字的打印
        controller.handler.postDelayed(new DelayedTypingTask(index, 1, this, texts), 200);
    }

    @Override
    public final void onPrintStart() {
        controller.typing = true;
    }
}

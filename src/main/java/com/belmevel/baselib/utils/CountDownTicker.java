/*
 * CountDownTimer subclass that turns the remaining time on each tick into hour, minute, second and
 * millisecond strings for a CountDownManager listener, and passes onFinish straight through.
 */
package com.belmevel.baselib.utils;

import android.os.CountDownTimer;

import java.util.Locale;

public final class CountDownTicker extends CountDownTimer {
    public final CountDownManager.CountDownListener listener;
    public final int tickMillis = 1000;
    public final CountDownManager manager;

    public CountDownTicker(CountDownManager manager, long millisInFuture, CountDownManager.CountDownListener listener) {
        // Ticks are requested every 1 ms, so onTick fires as often as the timer's scheduling
        // allows and the millis text changes between calls.
        super(millisInFuture, 1L);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
        this.listener.onFinish();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Hours are not wrapped at 24; e.g. 125500 ms gives hours 0, minutes 2, seconds 5, millis
        // 500, sent as "00", "02", "05", "500".
        int hours = (int)(millisUntilFinished / (long)3600000);
        int minutes = (int)(millisUntilFinished / (long)60000 % (long)60);
        int seconds = (int)(millisUntilFinished / (long)1000 % (long)60);
        int millis = (int)(millisUntilFinished % (long)1000);
        String formatted = String.format(Locale.getDefault(), "%02d:%02d:%03d", minutes, seconds, millis);
        if(this.tickMillis == 1000) {
            formatted = String.format(Locale.getDefault(), "%02d:%02d:%02d:%03d", hours, minutes, seconds, millis);
        }

        CountDownManager.CountDownListener listener = this.listener;
        String hourText = CountDownManager.padNumber(hours, 2);
        String minuteText = CountDownManager.padNumber(minutes, 2);
        String secondText = CountDownManager.padNumber(seconds, 2);

        listener.onTick(hourText, minuteText, secondText, CountDownManager.padNumber(millis, 3));
    }
}

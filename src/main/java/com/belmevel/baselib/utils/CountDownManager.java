/*
 * Runs a 10-minute countdown whose end time is kept in the current UserBean under key 10, so a
 * countdown started again resumes until that end time passes. startCountDown works out the
 * remaining milliseconds and starts a CountDownTicker, which splits each tick into zero-padded
 * text for the CountDownListener.
 */
package com.belmevel.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belmevel.baselib.manager.UserBean;
import com.belmevel.baselib.manager.UserManage;

import java.util.Locale;

import app.guide.AiFuncUtils;

public final class CountDownManager {
    public static volatile CountDownManager instance;
    public Context context;
    public CountDownTimer timer;
    public CountDownListener listener;

    public interface CountDownListener {
        void onFinish();

        /**
         * Each value arrives already zero-padded by padNumber: two digits for hours, minutes and
         * seconds, three for millis.
         */
        void onTick(String hours, String minutes, String seconds, String millis);
    }

    /**
     * Left-pads value with zeros to width digits through a built format pattern, e.g. padNumber(7,
     * 2) gives "07" and padNumber(5, 3) gives "005"; longer values are not cut.
     */
    public static String padNumber(int value, int width) {
        String pattern = "%0" + width + "d";
        return String.format(Locale.getDefault(), pattern, value);
    }

    public CountDownManager(Activity activity) {
        this.context = (Context) AiFuncUtils.weakActivity(activity);
        new Handler(Looper.getMainLooper());
    }

    public final void startCountDown(CountDownListener listener) {
        this.listener = listener;
        UserBean userBean = UserManage.getUserBean();
        Long l = userBean.countDownFinishMillisMap.get(10);
        long countDownFinishMillis = l == null ? 0 : l;
        long currentTimeMillis = System.currentTimeMillis();

        // 倒计时 10 分钟，未结束时沿用保存的结束时间
        long mDefaultTime = 10 * 60 * 1000;
        long countDownTime = 0;
        // A missing entry reads as 0 and, like an end time already passed, starts a fresh
        // 10-minute run and saves its end; a saved end 4 minutes ahead instead gives countDownTime
        // 240000.
        if (countDownFinishMillis == 0) {
            long countDownMillis = currentTimeMillis + mDefaultTime;
            userBean.countDownFinishMillisMap.put(10, countDownMillis);
            countDownTime = countDownMillis - currentTimeMillis;
        } else {
            countDownTime = countDownFinishMillis - currentTimeMillis;
            if (countDownTime <= 0) {
                long countDownMillis = currentTimeMillis + mDefaultTime;
                userBean.countDownFinishMillisMap.put(10, countDownMillis);
                countDownTime = countDownMillis - currentTimeMillis;
            }
        }

        Log.d("devlog", "devlog countDownTime millis => " + countDownTime);

        // The started timer is kept in timer; the listener passed here receives every tick and the
        // finish.
        timer = new CountDownTicker(this, countDownTime, listener).start();
    }
}

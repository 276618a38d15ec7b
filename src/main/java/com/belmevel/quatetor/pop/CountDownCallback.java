/*
 * Copies the four time parts from each countdown tick into four text views of a
 * PopPayVipCountDown. On finish it sets them to zeros and closes the popup.
 */
package com.belmevel.quatetor.pop;

import com.belmevel.baselib.utils.CountDownManager;

public final class CountDownCallback implements CountDownManager.CountDownListener { public final PopPayVipCountDown countDown; public CountDownCallback(PopPayVipCountDown counter) { this.countDown = counter; }
 @Override public final void onTick(String hours, String minutes, String seconds, String millis) {
 this.countDown.discountText.setText(hours); this.countDown.firstTipText.setText(minutes); this.countDown.secondTipText.setText(seconds); this.countDown.thirdTipText.setText(millis); }
 /**
  * The zeros are written before dismiss so the final frame reads 00, 00, 00 and 000. The last
  * field uses three digits to match the millisecond part.
  */
 @Override public final void onFinish() { this.countDown.discountText.setText("00"); this.countDown.firstTipText.setText("00"); this.countDown.secondTipText.setText("00"); this.countDown.thirdTipText.setText("000"); this.countDown.dismiss(); } }

/*
 * Shows a result message on the given activity, chosen by code: 0 welcomes a new VIP, 1 says the
 * service is busy, 2 opens a PopPictureIllegalReminder popup instead of a toast, 3 reports a
 * failed music download, and any other value reports a failed music rename.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.widget.Toast;

import com.belmevel.baselib.pop.PopPictureIllegalReminder;

public final class ResultToastRunnable implements Runnable { public final int code; public final Activity activity; public ResultToastRunnable(Activity activity, int code) { this.code = code; this.activity = activity; }
 @Override public final void run() {
 switch(this.code) { case 0: Toast.makeText(this.activity, "恭喜您已成为尊贵的VIP用户", Toast.LENGTH_SHORT).show(); break; case 1: Toast.makeText(this.activity, "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show(); break; case 2: (new PopPictureIllegalReminder(this.activity)).showPopupWindow(); break; case 3: Toast.makeText(this.activity, "音乐下载失败，请稍后重试", Toast.LENGTH_SHORT).show(); break; default: Toast.makeText(this.activity, "音乐重命名失败，请稍后重试", Toast.LENGTH_SHORT).show(); } } }

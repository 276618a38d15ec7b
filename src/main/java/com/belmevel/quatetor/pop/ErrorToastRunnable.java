/*
 * Shows one of three short failure toasts on the given activity, chosen by code: 0 for a failed
 * product request, 1 for a failed content review, and any other value for a failed audio preview.
 */
package com.belmevel.quatetor.pop;

import android.app.Activity;
import android.widget.Toast;

public final class ErrorToastRunnable implements Runnable { public final int code; public final Activity activity; public ErrorToastRunnable(Activity activity, int code) { this.code = code; this.activity = activity; }
 @Override public final void run() {
 switch(this.code) { case 0: Toast.makeText(this.activity, "商品请求失败，请稍后重试", Toast.LENGTH_SHORT).show(); break; case 1: Toast.makeText(this.activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show(); break; default: Toast.makeText(this.activity, "试听失败，请稍后重试", Toast.LENGTH_SHORT).show(); } } }

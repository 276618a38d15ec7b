/*
 * Upload result handler for one report picture. On failure it shows a failure toast on the main
 * thread. On success it posts a main-thread action for the picked Uri and appends the URL to the
 * report's imageUrls.
 */
package com.belmevel.baselib.pop;

import app.upload.UploadCallback;

import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

public final class ReportUploadCallback implements UploadCallback {
   public final PopIllegalReport report;
   public final Uri uri;

   public ReportUploadCallback(PopIllegalReport report, Uri uri) {
      this.report = report;
      this.uri = uri;
   }

   @Override
   public final void onFailure() {
      ContextCompat.getMainExecutor(this.report.context).execute(new Runnable() {
         @Override
         public final void run() {
            Toast.makeText(ReportUploadCallback.this.report.context, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
         }
      });
   }

   @Override
   public final void onSuccess(String url) {
      Executor mainExecutor = ContextCompat.getMainExecutor(this.report.context);
      Uri uri = this.uri;
      mainExecutor.execute(new app.guide.ActionRunnable(this, 3, uri));
      // This append runs on the thread that called onSuccess, not on the main executor, and it
      // needs setTarget to have created imageUrls.
      this.report.imageUrls.add(url);
   }
}

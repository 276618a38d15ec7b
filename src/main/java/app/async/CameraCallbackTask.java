package app.async;

import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;

/** Hands a picked video path back to its upload view on the UI thread. */
public final class CameraCallbackTask implements Runnable {
   public final int mode;
   public final Object target;
   public final Object arg;
   public final int code;

   /**
    * code is the picker type the view stores the path under; target is the upload view and arg
    * the path.
    */
   public CameraCallbackTask(int code, int mode, Object target, Object arg) {
      super();
      this.mode = mode;
      this.target = target;
      this.arg = arg;
      this.code = code;
   }

   @Override
   public final void run() {
      ((QuateTorFuncTestVideoUploadView) this.target).showAndSaveVideo(this.code, (String) this.arg);
   }
}

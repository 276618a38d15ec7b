package app.async;

import com.belmevel.quatetor.widgets.QuateTorFuncTestVideoUploadView;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import app.events.EventDispatcher;

/** Runs one of several deferred callbacks; {@code mode} selects which one. */
public final class CameraCallbackTask implements Runnable {
   /**
    * Mode 1 notifies a listener set, and any other mode hands a picked video path to its upload
    * view. What target and arg must hold depends on the mode, because run() casts them without
    * checks.
    */
   public final int mode;
   public final Object target;
   public final Object arg;
   public final int code;

   /**
    * For mode 1, code is the event flag; for other modes, it is the picker type the view stores
    * the path under.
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
      switch (this.mode) {
         case 1: {
            CopyOnWriteArraySet listeners = (CopyOnWriteArraySet)this.target;
            int eventFlag = this.code;
            EventDispatcher.EventInvoker invoker = (EventDispatcher.EventInvoker)this.arg;
            // The CopyOnWriteArraySet iterator walks a snapshot. Listeners added or removed during
            // dispatch don't affect this pass, and no ConcurrentModificationException is raised.
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
               EventDispatcher.ListenerEntry listener = (EventDispatcher.ListenerEntry)iterator.next();
               if (!listener.cancelled) {
                  // -1 means no flag is recorded for this event
                  if (eventFlag != -1) {
                     listener.callback.onEvent(eventFlag);
                  }

                  // This is set even when no flag is delivered, and always before the invoker
                  // runs.
                  listener.notified = true;
                  invoker.invoke(listener.listener);
               }
            }

            return;
         }
         default: {
            QuateTorFuncTestVideoUploadView uploadPickerCallback = (QuateTorFuncTestVideoUploadView)this.target;
            String absolutePath = (String)this.arg;
            int resultCode = this.code;
            uploadPickerCallback.showAndSaveVideo(resultCode, absolutePath);
            return;
         }
      }
   }
}

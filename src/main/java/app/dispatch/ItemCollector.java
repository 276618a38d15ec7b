/*
 * Adds an observer for a Source to the output list: a CommandEventObserver contributes the
 * observer it wraps, and other non-error sources get a new ProgressObserver wrapper.
 */
package app.dispatch;

import java.util.ArrayList;

import app.core.ErrorSource;
import app.core.Source;

public final class ItemCollector {
   public static void collect(Source src, ArrayList output) {
      if(src instanceof ErrorSource) {
         // error sources cannot be collected
         throw null;
      } else if(src instanceof CommandEventObserver) {
         output.add(((CommandEventObserver)src).observer);
      } else {
         ProgressObserver progressObserver = new ProgressObserver(src);
         output.add(progressObserver);
      }
   }
}

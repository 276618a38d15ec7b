/*
 * Two int constants read directly by callers; the private constructor blocks instances.
 */
package com.belmevel.baselib;

public final class R$style {
   public static final int NormalDialog = 2132017499;
   public static final int WebProtocolTextAlignment = 2132017949;

   private R$style() {
   }
}

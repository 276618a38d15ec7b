/*
 * Reports every player error as handled, so MediaPlayer skips its completion callback afterwards.
 */
package com.belmevel.baselib.utils;

import android.media.MediaPlayer;

public final class SuppressErrorListener implements MediaPlayer.OnErrorListener {
  @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }

}

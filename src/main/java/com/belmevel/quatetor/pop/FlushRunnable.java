/*
 * Runnable that asks the shared CommentManager to check whether to show its comment popup.
 */
package com.belmevel.quatetor.pop;

import com.belmevel.baselib.utils.CommentManager;

public final class FlushRunnable implements Runnable {
 @Override public final void run() { CommentManager.getInstance().checkAndShowCommentPop(); } }

/*
 * Deferred task that makes the inspiration fragment show its network reminder for the chat task
 * type, passing the fragment's lastIncantation and an empty string.
 */
package com.belmevel.quatetor.ui.fragments;

import app.lorrotor.AiTaskType;

public final class BaiduChatRunnable implements Runnable {
     public final InspirationFragment2 fragment;

     public BaiduChatRunnable(InspirationFragment2 fragment) {
          this.fragment = fragment;
     }

     @Override
     public final void run() {
        fragment.showNetworkRemind(AiTaskType.BaiduChat,fragment.lastIncantation,"");
     }
}

package com.belmevel.quatetor.ui;

/** The writing-tool screen a tip popup's choice acts on. */
public final class ChatToolsActivity$TipWindowCallback {
    public final ChatToolsActivity chatToolsActivity;

    public ChatToolsActivity$TipWindowCallback(ChatToolsActivity chatToolsActivity) {
        this.chatToolsActivity = chatToolsActivity;
    }
}

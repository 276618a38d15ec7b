package com.belmevel.quatetor.ui.fragments;

/** Left out of the build: an AiChatFragment2 line reading an audit flag that exists nowhere (the value was unused); nothing calls it. */
final class AiChatFragment2LeftOut {
    void left() {
        boolean checkEnabled = AliOssWarnCheckPresenter.checkEnabled;
    }
}

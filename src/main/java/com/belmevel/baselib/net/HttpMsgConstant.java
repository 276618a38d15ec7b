package com.belmevel.baselib.net;

/** Fixed messages shown for request failures. */
public enum HttpMsgConstant {
    NetworkError("无法连接到网络");

    public final String msg;

    HttpMsgConstant(String msg) {
        this.msg = msg;
    }
}

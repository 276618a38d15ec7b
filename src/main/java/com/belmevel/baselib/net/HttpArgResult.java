package com.belmevel.baselib.net;

/** An HttpResult that carries back the argument the request was made with. */
public class HttpArgResult<T, A> extends HttpResult<T> {
    public A args;
}

package com.belmevel.baselib.net;

/** Server reply envelope: code 1 is success, msg the message, result the payload. */
public class HttpResult<T> {
    public int code;
    public String msg;
    public T result;
    public int isUpdate;
}

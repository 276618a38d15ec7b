/*
 * A Runnable that shows one fixed short toast through ListUtils; fetchTaskDetail posts it after a
 * parse error.
 */
package com.belmevel.quatetor.manage;

import android.widget.Toast;

import app.util.ListUtils;
/**
 * The type Network retry toast 网络异常处理
 */

final class NetworkRetryToast implements Runnable {

    @Override
    public void run() {
        ListUtils.showToast("\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT);
    }
}

/*
 * Holds a lazily created shared instance and offers a static helper that asks another app to open
 * a local video file.
 */
package com.belmevel.quatetor.manage;

import android.app.Activity;
import android.util.Log;

import app.core.AppContext;

import com.belmevel.baselib.pop.PopPermissionTipWindow;
import com.belmevel.baselib.utils.ShareUtils;

//1. 实现单例，volatile 静态变量，在静态方法中 double check，且判断非 null，非 null 则不需要同步，null 再进行同步检查，从而避免了每次获取的时候加锁开销
public final class ExternalOpenManager {
    public static volatile ExternalOpenManager instance;
    public PopPermissionTipWindow permissionTipWindow;

    public static ExternalOpenManager getInstance(){
        if (instance == null) {
            synchronized (ExternalOpenManager.class) {
                if (instance == null) {
                    instance = new ExternalOpenManager();
                }
            }
        }
        return instance;
    }

    public static void openWithOtherApp(String localPath) {
        Activity activity = AppContext.getCurrentActivity();
        Log.d("dev", "openByOther");
        ShareUtils.openFile(activity, localPath, "video/*");
    }
}

/*
 * Supplies an OAID string from a separate OpenID system service. The first call on an instance
 * whose initialized flag is false checks whether the service package is installed and stores the
 * outcome in static fields of x_2, shared by all instances, never repeating the check for that
 * instance. The rest reads only those fields, then binds to the service through the OpenIdHelper
 * singleton and asks it for the identifier.
 */
package app.camera;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;

import androidx.activity.x_2;

import quirks.OpenIdCapability;
import openid.OpenIdHelper;
import identity.IdProvider;
import core.CameraProperties;

public final class OpenIdProvider implements IdProvider {
    public boolean initialized;

    public OpenIdProvider() {
        this.initialized = false;
    }

    /**
     * Starting initialized as has(OpenIdCapability) makes getOaid skip the package check, so it
     * throws unless x_2.c was already set true by an earlier check.
     */
    public OpenIdProvider(CameraProperties cameraProperties) {
        this.initialized = cameraProperties.has(OpenIdCapability.class);
    }

    @Override // identity.IdProvider
    public final String getOaid(Context context) {
        String str = "";
        if (!this.initialized) {
            // Checks once whether the OpenID service package is installed.
            OpenIdHelper openIdHelper = OpenIdHelper.Holder.instance;
            Context applicationContext = context.getApplicationContext();
            openIdHelper.getClass();
            boolean installed = false;
            try {
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                // Version 1 or higher counts as installed (getLongVersionCode from API 28,
                // versionCode before); a missing package is only logged, leaving installed false.
                if (Build.VERSION.SDK_INT >= 28) {
                    if (packageInfo != null && packageInfo.getLongVersionCode() >= 1) {
                        installed = true;
                    }
                } else if (packageInfo != null && packageInfo.versionCode >= 1) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e2) {
                e2.printStackTrace();
            }
            x_2.d = installed;
            x_2.c = true;
            this.initialized = true;
        }
        boolean sdkReady = x_2.c;
        if (!sdkReady) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Returns null when the package was missing, while the empty string below means the
        // service could not be reached or the call failed.
        if (!x_2.d) {
            return null;
        }
        if (!sdkReady) {
            throw new RuntimeException("SDK Need Init First!");
        }
        OpenIdHelper openIdHelper2 = OpenIdHelper.Holder.instance;
        Context applicationContext3 = context.getApplicationContext();
        synchronized (openIdHelper2) {
            // The helper stays locked through binding and waiting, so concurrent callers queue;
            // main-thread calls are rejected before any bind.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot run on MainThread");
            }
            if (openIdHelper2.service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                // When binding starts, waits up to 3000 ms on the helper's lock; an interrupt ends
                // the wait and restores the interrupt flag. A failed bind or a still-null service
                // yields the empty string.
                if (applicationContext3.bindService(intent, openIdHelper2.connection, 1)) {
                    synchronized (openIdHelper2.lock) {
                        try {
                            openIdHelper2.lock.wait(3000L);
                        } catch (InterruptedException e4) {
                            e4.printStackTrace();
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                if (openIdHelper2.service == null) {
                    str = "";
                } else {
                    try {
                        str = openIdHelper2.getIdentifier(applicationContext3);
                    } catch (RemoteException e5) {
                        e5.printStackTrace();
                    }
                }
            } else {
                try {
                    str = openIdHelper2.getIdentifier(applicationContext3);
                } catch (RemoteException e6) {
                    e6.printStackTrace();
                }
            }
            return str;
        }
    }
}

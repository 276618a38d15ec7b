/*
 * Lazily builds one shared holder for the device identifiers of up to two SIM slots. getInstance
 * first asks TelephonyManager directly, then calls per-slot methods by reflection, trying the
 * Gemini-suffixed names before the standard ones, and finally probes SIM state the same way.
 * reflectStringCall and checkSimState wrap any reflection failure in ReflectionException, so
 * getInstance can fall back to the next method name.
 */
package com.belmevel.baselib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class DeviceIdUtils {
    public String secondDeviceId;
    public String deviceId;
    public static DeviceIdUtils instance;

    @SuppressLint("MissingPermission")
    public static DeviceIdUtils getInstance(Context context) {
        // The work runs only on the first call; later calls return the stored holder whatever
        // context they pass.
        if (instance == null) {
            instance = new DeviceIdUtils();
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                instance.deviceId = manager.getDeviceId();
            } catch (SecurityException e) {
                instance.deviceId = null;
            }
            // Starts null so it stays null when both reflective families fail.
            instance.secondDeviceId = null;

            // Try the "Gemini" variants first, then the standard methods, for SIM slots 0 and 1
            try {
                // If slot 1 fails after slot 0 succeeded, control still drops to the standard
                // names, which overwrite deviceId when they succeed; if they fail too, the Gemini
                // slot 0 value stays.
                instance.deviceId = reflectStringCall(context, 0, "getDeviceIdGemini");
                instance.secondDeviceId = reflectStringCall(context, 1, "getDeviceIdGemini");
            } catch (ReflectionException e) {
                e.printStackTrace();

                try {
                    instance.deviceId = reflectStringCall(context, 0, "getDeviceId");
                    instance.secondDeviceId = reflectStringCall(context, 1, "getDeviceId");
                } catch (ReflectionException e2) {
                    e2.printStackTrace();
                }
            }

            manager.getSimState();

            try {
                // The returned states are not kept; these calls only run the probes, and a failure
                // falls back to the standard names.
                checkSimState(context, 0, "getSimStateGemini");
                checkSimState(context, 1, "getSimStateGemini");
            } catch (ReflectionException e) {
                e.printStackTrace();

                try {
                    checkSimState(context, 0, "getSimState");
                    checkSimState(context, 1, "getSimState");
                } catch (ReflectionException e2) {
                    e2.printStackTrace();
                }
            }
        }

        return instance;
    }

    public static String reflectStringCall(Context context, int obj, String methodName) throws ReflectionException {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Object invoke = null;

        try {
            // Looks up the public method that takes one int on the manager's runtime class and
            // invokes it with the slot index; any exception becomes a ReflectionException carrying
            // the method name.
            Class classz = Class.forName(manager.getClass().getName());
            Method method = classz.getMethod(methodName, Integer.TYPE);
            invoke = method.invoke(manager, obj);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ReflectionException(methodName);
        }

        return invoke == null ? null : invoke.toString();
    }

    public static void checkSimState(Context context, int obj, String methodName) throws ReflectionException {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Object invoke = null;

        try {
            Class classz = Class.forName(manager.getClass().getName());
            Method method = classz.getMethod(methodName, Integer.TYPE);
            invoke = method.invoke(manager, obj);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ReflectionException(methodName);
        }

        // A non-null result must parse as an int; otherwise NumberFormatException propagates, and
        // the ReflectionException handlers in getInstance do not catch it.
        if (invoke != null) {
            Integer.parseInt(invoke.toString());
        }

    }

    public static final class ReflectionException extends Exception {
        private static final long serialVersionUID = -996812356902545308L;

        public ReflectionException(String methodName) {
            super(methodName);
        }
    }
}

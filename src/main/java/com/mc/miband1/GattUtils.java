package com.mc.miband1;

import android.bluetooth.BluetoothGatt;

import java.lang.reflect.Method;

public final class GattUtils {

    private GattUtils() {
    }

    /**
     * Drops the services the phone cached for this connection, so the next connection discovers
     * them anew. The platform keeps that call hidden; where it is missing nothing happens.
     */
    public static boolean cleanUp(BluetoothGatt gatt) {
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            return (Boolean) refresh.invoke(gatt);
        } catch (Exception e) {
            return false;
        }
    }
}

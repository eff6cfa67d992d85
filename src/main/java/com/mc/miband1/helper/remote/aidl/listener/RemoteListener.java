package com.mc.miband1.helper.remote.aidl.listener;

import android.os.Binder;

/**
 * The binder the service registers with the band's listener connection, so that the remote side
 * can reach this process.
 */
public class RemoteListener extends Binder {
}

package com.mc.miband1;

import unnamed.BandCommandBase;

/** Runs the start-up initialisation of the connected band (settings, time, state), optionally followed by a sync. */
public final class DeviceInitializer {
    private static final DeviceInitializer INSTANCE = new DeviceInitializer();

    private DeviceInitializer() {
    }

    public static DeviceInitializer getInstance() {
        return INSTANCE;
    }

    public void initDevice(MiBandConnection band, boolean sync) {
        BandCommandBase p = band.protocol();
        if (p != null && band.isConnected()) {
            p.initStartup(sync);
        }
    }
}

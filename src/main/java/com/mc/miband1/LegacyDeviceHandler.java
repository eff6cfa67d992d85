package com.mc.miband1;

/**
 * Handler of the first band generation: it has only the common operations of
 * {@link DeviceHandler}; steps are asked for by request, not pushed by the band.
 */
public class LegacyDeviceHandler extends DeviceHandler {
    public LegacyDeviceHandler(MiBandConnection owner) {
        super(owner);
    }
}

package oa;

/** What the incoming call alert needs to know of the band: whether it takes the newer (V2) call alert. */
public interface CallConfig {

    boolean isV2Enabled();
}

package com.mc.miband1.model;

/**
 * Details the band reports about itself. The summary has the form "name - product id - version".
 */
public class DeviceDetails {
    private final String summary;

    public DeviceDetails(String summary) {
        this.summary = summary == null ? "" : summary;
    }

    public String getSummary() {
        return summary;
    }
}

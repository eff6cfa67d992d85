package com.mc.miband1.device;

import com.mc.miband1.bluetooth.action.WriteAction;

import java.util.ArrayList;
import java.util.List;

/** The band packets that show a title and a text on the band's display. */
public final class TextMessageFactory {
    private TextMessageFactory() {
    }

    /** The packet's layout is not in this build: null, which the send path refuses. */
    public static WriteAction createMessage(String title, String text, int icon) {
        return null;
    }

    /** The packets' layout is not in this build: no packet, so nothing is sent. */
    public static List<WriteAction> createMiBand3Messages(String title, String text, int icon) {
        return new ArrayList<>();
    }
}

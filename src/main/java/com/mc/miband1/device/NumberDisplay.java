package com.mc.miband1.device;

import android.content.Context;

import com.mc.miband1.bluetooth.action.WriteAction;

/** The band packet that shows a title with a number on the band's display. */
public final class NumberDisplay {
    private NumberDisplay() {
    }

    /** The packet's layout is not in this build: null, which the send path refuses. */
    public static WriteAction create(Context context, String title, int number) {
        return null;
    }
}

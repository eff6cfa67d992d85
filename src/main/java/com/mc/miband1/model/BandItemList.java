package com.mc.miband1.model;

import java.io.Serializable;
import java.util.ArrayList;

/** An ordered list of band item ids (widgets, shortcuts, apps, settings, control center). */
public class BandItemList implements Serializable {
    public final ArrayList<Integer> items = new ArrayList<>();

    /** The ids in their order, as the band command takes them. */
    public int[] toArray() {
        int[] result = new int[items.size()];
        for (int i = 0; i < result.length; i++) {
            Integer id = items.get(i);
            result[i] = id == null ? 0 : id;
        }
        return result;
    }
}

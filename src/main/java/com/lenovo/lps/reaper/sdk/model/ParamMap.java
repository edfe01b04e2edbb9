/*
 * Keeps an event's named parameters in numbered slots, sorted by slot number. putAll appends
 * extras after the highest slot, copy gives an independent slot map, and toString renders all
 * slots as one string for the stored record line.
 */
package com.lenovo.lps.reaper.sdk.model;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Custom parameters of an event: numbered slots, each a name and a value.
 */
public final class ParamMap {
    /**
     * A TreeMap, so toString walks slots in ascending order and lastKey is the highest slot.
     */
    private final TreeMap<Integer, String[]> slots = new TreeMap<Integer, String[]>();

    public void put(int slot, String name, String value) {
        // Putting to a used slot replaces its name and value.
        slots.put(Integer.valueOf(slot), new String[] {name, value});
    }

    /**
     * Adds the extras in the slots after the last one used.
     */
    public void putAll(HashMap extras) {
        for (Object item : extras.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // Recomputed for each entry: with slots {1, 5}, extras go to 6, 7 and so on; an empty
            // map starts at 1. Gaps are not filled, and the extras' order follows HashMap
            // iteration.
            int next = slots.isEmpty() ? 1 : slots.lastKey().intValue() + 1;
            put(next, String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
    }

    public ParamMap copy() {
        ParamMap copy = new ParamMap();
        // The copy shares the String[] pairs, but put always stores a new array, so later puts on
        // either map do not affect the other.
        copy.slots.putAll(slots);
        return copy;
    }

    public void clear() {
        slots.clear();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<Integer, String[]> entry : slots.entrySet()) {
            // Example: slots 1 (color, red) and 2 (size, L) give "1:color=red;2:size=L;".
            text.append(entry.getKey()).append(':').append(entry.getValue()[0]).append('=').append(entry.getValue()[1]).append(';');
        }
        return text.toString();
    }
}

/*
 * Holds two bool resource IDs, with type byte 0x0c and entries 0x00 and 0x01.
 */
package com.lenovo.live;

public final class R$bool {
    public static final int dratavia_default_circle_indicator_centered=0x7f0c0000;
    public static final int dratavia_default_circle_indicator_snap=0x7f0c0001;
}

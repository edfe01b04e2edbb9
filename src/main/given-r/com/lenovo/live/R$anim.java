/*
 * Maps each animation resource name to its int ID, where every value packs the 0x7f package byte,
 * the 0x04 type byte and a 16-bit entry index, as Android resource IDs do. The fields are
 * compile-time constants, so a class that reads one gets the number copied in when that class is
 * compiled, and it keeps that number until it is compiled again.
 */
package com.lenovo.live;

public final class R$anim {
    /**
     * The 23 entries run from 0x00 to 0x16 with no gap, and they rise in the same order as the
     * names.
     */
    public static final int dratavia_accelerate_interpolator=0x7f040000;
    public static final int dratavia_decelerate_interpolator=0x7f040001;
    public static final int dratavia_dialog_enter=0x7f040002;
    public static final int dratavia_dialog_exit=0x7f040003;
    public static final int dratavia_disappear=0x7f040004;
    public static final int dratavia_grow_from_bottom=0x7f040005;
    public static final int dratavia_grow_from_bottomleft_to_topright=0x7f040006;
    public static final int dratavia_grow_from_bottomright_to_topleft=0x7f040007;
    public static final int dratavia_grow_from_top=0x7f040008;
    public static final int dratavia_grow_from_topleft_to_bottomright=0x7f040009;
    public static final int dratavia_grow_from_topright_to_bottomleft=0x7f04000a;
    public static final int dratavia_pump_bottom=0x7f04000b;
    public static final int dratavia_pump_top=0x7f04000c;
    public static final int dratavia_push_left_in=0x7f04000d;
    public static final int dratavia_push_left_out=0x7f04000e;
    public static final int dratavia_push_right_in=0x7f04000f;
    public static final int dratavia_push_right_out=0x7f040010;
    public static final int dratavia_shrink_from_bottom=0x7f040011;
    public static final int dratavia_shrink_from_bottomleft_to_topright=0x7f040012;
    public static final int dratavia_shrink_from_bottomright_to_topleft=0x7f040013;
    public static final int dratavia_shrink_from_top=0x7f040014;
    public static final int dratavia_shrink_from_topleft_to_bottomright=0x7f040015;
    public static final int dratavia_shrink_from_topright_to_bottomleft=0x7f040016;
}

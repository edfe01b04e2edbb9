/*
 * Orders game vouchers for updateVouchers, which sorts with this comparator and treats the head as
 * the recommended voucher. It decides whether a voucher is usable from the fragment's payAmount,
 * which must be set before sorting.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import java.util.Comparator;

import so.contacts.hub.yellow.data.Voucher;

// 都满足最低消费时面值大的在前，面值相同时过期早的在前；否则最低消费小的在前，相同时过期早的在前
class VoucherComparator2 implements Comparator<Voucher>
{

    final GameRechargeFragment fragment;

    VoucherComparator2(GameRechargeFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public int compare(Voucher vl, Voucher vr)
    {
        int ret;
        // Value decides only when both vouchers meet their minimum. A mixed pair falls through to
        // the minimum comparison. For example, at payAmount 20, (5 off, min 10) and (8 off, min
        // 15) put the 8 first; at payAmount 12 the second misses its minimum, so the 5 comes
        // first.
        if (vl.min_consume <= fragment.payAmount && vr.min_consume <= fragment.payAmount)
        {
            if (vl.money == vr.money)
                if (vl.e_time == vr.e_time)
                    ret = 0;
                else if (vl.e_time > vr.e_time)
                    ret = 1;
                else
                    ret = -1;
            else
            if (vl.money > vr.money)
                ret = -1;
            else
                ret = 1;
        } else
        if (vl.min_consume == vr.min_consume)
        {
            // Vouchers with equal minimums are ordered by e_time, earlier first; equal times
            // compare as 0.
            if (vl.e_time == vr.e_time)
                ret = 0;
            else if (vl.e_time > vr.e_time)
                ret = 1;
            else
                ret = -1;
        } else
        if (vl.min_consume > vr.min_consume)
            ret = 1;
        else
            ret = -1;
        return ret;
    }
}

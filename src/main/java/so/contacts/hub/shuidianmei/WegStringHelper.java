/*
 * Turns a bill's weg_type into the localized name of its kind, used in the bill row title that
 * OrderBillHelper draws.
 */
package so.contacts.hub.shuidianmei;

import android.content.Context;

import so.contacts.hub.R;

/**
 * Names the kind of a utility bill.
 */
class WegStringHelper {

    /**
     * Water for 1, electricity for 2, gas for 3; "" for another kind.
     */
    static String getWegString(Context context, int wegType) {
        switch (wegType) {
            case 1:
                return context.getString(R.string.weg_water);
            case 2:
                return context.getString(R.string.weg_electricity);
            case 3:
                return context.getString(R.string.weg_gas);
            default:
                // 0 and any other code give an empty name rather than failing.
                return "";
        }
    }
}

/*
 * Serializable voucher record whose public fields map one to one onto the server's fields. It adds
 * only expiry and use checks, a scope enum for the scope string and a largest-money-first
 * ordering.
 */
package so.contacts.hub.yellow.data;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A voucher the user holds, as the voucher servers send it. Money and minimum spend are in yuan;
 * times are milliseconds (0: not set). resource_consume is 0 while unused, 1 once used and 2 while
 * a Luck prize is being exchanged.
 */
public class Voucher implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public float money;
    public float min_consume;
    public long s_time;
    public long e_time;
    public long get_time;
    public String description;
    public String consume_remark;
    /** One of the VoucherScope values. */
    public String scope;
    /** The code to show; an H5 voucher holds code||title||link. */
    public String voucher_code;
    public String voucher_remark;
    public String activity_name;
    public int resource_consume;

    public boolean isExpired() {
        // An end time of 0 never expires; otherwise, for example, e_time 1000 against a clock at
        // 2000 ms is expired.
        return e_time != 0 && e_time < System.currentTimeMillis();
    }

    public boolean isUsed() {
        // Only state 1 counts, so a Luck voucher being exchanged (state 2) is not used.
        return resource_consume == 1;
    }

    /**
     * Where a voucher can be spent.
     */
    public enum VoucherScope {
        Game("game"), QQ("qq"), Luck("luck"), H5("h5"), Flow("flow"), Movie("movie"), Huafei("huafei");

        private final String value;

        VoucherScope(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        /**
         * The scope whose value is given, or null for an unknown one.
         */
        public static VoucherScope parseScope(String value) {
            for (VoucherScope scope : values()) {
                // Compares each stored value against the argument, so a null argument finds
                // nothing. The match is case-sensitive: Game matches only "game".
                if (scope.value.equals(value)) {
                    return scope;
                }
            }
            return null;
        }
    }

    /**
     * Orders vouchers by money, the largest first.
     */
    public static class MoneyComparator implements Comparator<Voucher> {
        @Override
        public int compare(Voucher lhs, Voucher rhs) {
            // The arguments are swapped to give descending order, so money 10 sorts before 5.
            return Float.compare(rhs.money, lhs.money);
        }
    }
}

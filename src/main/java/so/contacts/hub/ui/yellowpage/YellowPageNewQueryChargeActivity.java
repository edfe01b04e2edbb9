/*
 * The outer class has no logic of its own; it only holds the nested record type.
 */
package so.contacts.hub.ui.yellowpage;

/**
 * The phone-balance query's saved record (SimBalanceHelper keeps one per SIM).
 */
public class YellowPageNewQueryChargeActivity {

    public static class BalanceSaveInfo {
        public String simTag;
        public String queryDate;
        public String queryMoney;
    }
}

package so.contacts.hub.search;

/**
 * How searches are answered: whether the network search is used, as the config server says.
 */
public class NetSearchStrategy {

    private static volatile boolean useNetSearch = true;

    public static void setUseNetSearch(boolean use) {
        useNetSearch = use;
    }
}

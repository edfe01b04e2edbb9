/*
 * Declares search operations that return lists of YelloPageItem. The search method takes a query,
 * city, coordinates, category and radius, while searchMore and hasMore deal with further results.
 */
package so.dratavia.findplug;

import java.util.ArrayList;

public abstract class YelloPageFactory {
    public abstract ArrayList<YelloPageItem> search(String query, String city, double latitude, double longitude, String category, int radius);

    public abstract ArrayList<YelloPageItem> searchMore();

    public abstract boolean hasMore();
}

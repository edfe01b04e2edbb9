/*
 * Plain holder filled by GroupBuyResponse.parseCategories, which always sets subcategories,
 * possibly to an empty list.
 */
package so.contacts.hub.groupbuy.bean;

import java.util.ArrayList;

/**
 * A deal category and the names of its subcategories.
 */
public class GroupBuyCategory {

    public String categoryName;
    public ArrayList<String> subcategories;
}

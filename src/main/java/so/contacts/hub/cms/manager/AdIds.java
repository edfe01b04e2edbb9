/*
 * Integer constants kept in one place, so each screen's ad scene id is defined only once.
 */
package so.contacts.hub.cms.manager;

/**
 * The ad scenes: each screen that shows ads asks the CMS for its own scene.
 */
public class AdIds {
    public static final int YELLOW_PAGE_SERVICES = 10000;
    public static final int MOVIE_LIST = 10011;
}

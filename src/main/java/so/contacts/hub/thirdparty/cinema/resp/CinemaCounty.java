/*
 * Holds one county's name as read from CountyListResp's counties list.
 */
package so.contacts.hub.thirdparty.cinema.resp;

/**
 * A county (district) of a city, by which cinemas are filtered.
 */
public class CinemaCounty {

    private String name;

    public String getName() {
        return name;
    }
}

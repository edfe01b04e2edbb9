/*
 * Carries one showings reply. The fields have no setters, so they are set only by reflection when
 * a reply is read.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import java.util.List;

/**
 * The movie server's showings of a movie at a cinema on one day: a code ("0000" is success,
 * "6000" none) and the showings.
 */
public class MovieDetailResp {

    private String code;
    private List<Showtime> data;

    public String getCode() {
        return code;
    }

    public List<Showtime> getData() {
        return data;
    }
}

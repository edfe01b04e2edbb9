/*
 * Carries a cinema's comm ticket reply. The fields have no setters, so they are set only by
 * reflection when a reply is read.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import java.util.List;

/**
 * The movie server's comm tickets of a cinema: a code ("0000" is success) and the tickets.
 */
public class OpenPlayListResp {

    private String code;
    private List<CinemaOrderItem> data;

    public String getCode() {
        return code;
    }

    public List<CinemaOrderItem> getData() {
        return data;
    }
}

/*
 * Carries a reply with the days a movie plays. The fields have no setters, so they are set only by
 * reflection when a reply is read.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import java.util.List;

/**
 * The movie server's days a movie plays at a cinema: a code ("0000" is success, "6000" none) and
 * the days.
 */
public class PlayDateResp {

    private String code;
    private List<PlayDate> data;

    public String getCode() {
        return code;
    }

    public List<PlayDate> getData() {
        return data;
    }
}

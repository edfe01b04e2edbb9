/*
 * Holds the decoded answer; data stays null when the body has no data object.
 */
package so.contacts.hub.thirdparty.cinema.resp;

/**
 * The movie server's answer for one movie's details: a code ("0000" is success) and the details.
 */
public class CinemaResponse {

    private String code;
    private MovieDetailBean data;

    public String getCode() {
        return code;
    }

    public MovieDetailBean getData() {
        return data;
    }
}

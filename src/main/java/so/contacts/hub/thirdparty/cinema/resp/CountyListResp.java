/*
 * Holds the decoded county list; counties stays null, not empty, when the body lacks the array.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import java.util.List;

/**
 * The cinema server's counties of a city: a return code ("0000" is success) and the counties.
 */
public class CountyListResp {

    private String ret_code;
    private List<CinemaCounty> counties;

    public String getRetCode() {
        return ret_code;
    }

    public List<CinemaCounty> getCounties() {
        return counties;
    }
}

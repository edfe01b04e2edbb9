/*
 * Holds the decoded seat map of one showing; SeatInfo turns the millisecond start into a Date and
 * exposes the row list, which can be replaced afterwards.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import java.util.Date;
import java.util.List;

/**
 * The seat server's seat map of one showing: a code ("0000" is success) with a message, and the
 * showing with its hall's rows.
 */
public class CinemaSeatResp {

    private String code;
    private String message;
    private SeatInfo data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SeatInfo getData() {
        return data;
    }

    /**
     * The showing: cinema, movie, hall, start (milliseconds), price per ticket in cents, the most
     * seats one order may take, the provider and its own reference for the showing.
     */
    public static class SeatInfo {

        private long mpid;
        private long cpid;
        private String cpparam;
        private String cinemaname;
        private String moviename;
        private String edition;
        private String hallname;
        /**
         * Milliseconds. getPlayTime wraps it in a new Date on each call, so changing a returned
         * Date leaves this field untouched, and 0 gives the epoch rather than null.
         */
        private long playtime;
        private int price;
        /**
         * The limit comes from the server; nothing here enforces it.
         */
        private int maxseats;
        private List<SeatRow> rows;

        public long getMpId() {
            return mpid;
        }

        public long getCpId() {
            return cpid;
        }

        public String getCpParam() {
            return cpparam;
        }

        public String getCinemaName() {
            return cinemaname;
        }

        public String getMovieName() {
            return moviename;
        }

        public String getEdition() {
            return edition;
        }

        public String getHallName() {
            return hallname;
        }

        public Date getPlayTime() {
            return new Date(playtime);
        }

        public int getPrice() {
            return price;
        }

        public int getMaxSeats() {
            return maxseats;
        }

        public List<SeatRow> getSeatRows() {
            return rows;
        }

        /**
         * Replaces the list reference itself; the list is not copied, so later changes to it show
         * through getSeatRows.
         */
        public void setSeatRows(List<SeatRow> rows) {
            this.rows = rows;
        }
    }
}

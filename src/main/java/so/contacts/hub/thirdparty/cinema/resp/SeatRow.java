/*
 * Holds a row as the server sends it: the raw place text in seats, plus seatList. seatList is
 * transient, so serialization skips it, and it must be filled through setSeats after the reply is
 * read.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import java.util.List;

/**
 * A row of a hall's seat map: its number and its places as the server gives them, "," between
 * them (a seat number, ZL or O for no seat, LK, W or S for a seat taken), and the seats the
 * screen reads from them.
 */
public class SeatRow {

    private String rowno;
    private String seats;
    private transient List<Seat> seatList;

    public String getRowNo() {
        return rowno;
    }

    public String getSeatString() {
        return seats;
    }

    public List<Seat> getSeats() {
        return seatList;
    }

    public void setSeats(List<Seat> seatList) {
        this.seatList = seatList;
    }

    public Seat getSeat(int index) {
        // Throws when setSeats was never called or when index lies outside the row.
        return seatList.get(index);
    }
}

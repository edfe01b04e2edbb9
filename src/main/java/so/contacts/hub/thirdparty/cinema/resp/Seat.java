/*
 * Holds one place's server type and its drawn state as two separate values. The seat map resets
 * state from type, and the state changes as the user chooses seats while the type keeps the
 * server's value.
 */
package so.contacts.hub.thirdparty.cinema.resp;

/**
 * One place of a seat map. type: 0 no seat there, 1 a seat to choose, 2 a seat taken. state, as
 * the seat map draws it: the type, or 3 while the user has chosen the seat. The code is the seat
 * map's text for the place, the seat's number for a seat to choose.
 */
public class Seat {

    private String code;
    private int type;
    private int state;

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns code under a different name; there is no getCode.
     */
    public String getSeatNo() {
        return code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}

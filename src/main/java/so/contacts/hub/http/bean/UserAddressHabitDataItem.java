/*
 * Holds one saved address habit as plain public fields, set once by the constructor and read or
 * changed directly by callers; UserHabit keeps a list of them.
 */
package so.contacts.hub.http.bean;

/**
 * An address the user keeps: type 1 home, 2 work, 3 other; address is "title;street", the
 * position is in degrees, time is when it was saved (milliseconds).
 */
public class UserAddressHabitDataItem {
    public String address;
    public int type;
    public double longitude;
    public double latitude;
    public long time;

    /**
     * Longitude comes before latitude, and both are double, so swapping them at a call site still
     * compiles.
     */
    public UserAddressHabitDataItem(String address, int type, double longitude, double latitude,
            long time) {
        this.address = address;
        this.type = type;
        this.longitude = longitude;
        this.latitude = latitude;
        this.time = time;
    }
}

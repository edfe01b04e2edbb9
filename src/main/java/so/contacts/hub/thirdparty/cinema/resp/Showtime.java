/*
 * Carries one showing read from the server. Every field except selected comes only through
 * reflection, since there are no setters. selected is transient, so serialization skips it and it
 * holds only the screen's current choice.
 */
package so.contacts.hub.thirdparty.cinema.resp;

/**
 * One showing of a movie at a cinema, sold by one provider: the cinema, its start, hall, edition and price
 * per ticket in cents. mpid names the showing to the provider's seat and order servers.
 */
public class Showtime {

    private long mpid;
    private long cpid;
    private String cpname;
    private String cinemaname;
    /** The start, "HH:mm". */
    private String playtime;
    private String hallname;
    private String edition;
    private String language;
    /**
     * Whole cents per ticket; CinemaUtils.formatPrice(int) can turn 3550 into "35.5".
     */
    private int price;
    /**
     * Starts false for every showing read from a reply, because a skipped field keeps Java's
     * default.
     */
    private transient boolean selected;

    public long getMpid() {
        return mpid;
    }

    public long getCpid() {
        return cpid;
    }

    public String getCpname() {
        return cpname;
    }

    public String getCinemaname() {
        return cinemaname;
    }

    public String getPlaytime() {
        return playtime;
    }

    public String getHallname() {
        return hallname;
    }

    public String getEdition() {
        return edition;
    }

    public String getLanguage() {
        return language;
    }

    public int getPrice() {
        return price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

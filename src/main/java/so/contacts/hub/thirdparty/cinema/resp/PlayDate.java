/*
 * Wraps one play day as the server's text, parses it to a Date only on request, and orders days by
 * comparing the text itself. For zero-padded yyyy-MM-dd text, that comparison matches calendar
 * order.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A day a movie plays at a cinema ("yyyy-MM-dd"); days sort in calendar order.
 */
public class PlayDate implements Comparable<PlayDate> {

    private String playdate;

    public String getPlayDate() {
        return playdate;
    }

    /**
     * The day's midnight, or null when the day does not read as yyyy-MM-dd.
     */
    public Date getDate() {
        try {
            // A new formatter is made on each call, because SimpleDateFormat keeps state and is
            // not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(playdate);
        } catch (ParseException e) {
            return null;
        } catch (NullPointerException e) {
            // A null playdate makes parse throw NullPointerException, which also yields null.
            return null;
        }
    }

    @Override
    public int compareTo(PlayDate another) {
        // String.valueOf turns a null day into the text "null", so a null day sorts by that text
        // instead of throwing.
        return String.valueOf(playdate).compareTo(String.valueOf(another.playdate));
    }
}

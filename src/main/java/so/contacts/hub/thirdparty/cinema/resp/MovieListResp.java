/*
 * Carries a movie-list reply. Neither it nor Movie has setters, so their fields are filled only by
 * reflection when a reply is read. Movie is Serializable, so a whole movie can travel as an Intent
 * extra or in saved state. The fields without a getter here, from category on, reach other code
 * only that way or through the by-name copy.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import java.io.Serializable;
import java.util.List;

/**
 * The movie server's list of movies showing (in a city, or at one cinema): a code ("0000" is
 * success) and the movies.
 */
public class MovieListResp {

    private String code;
    private List<Movie> data;

    public String getCode() {
        return code;
    }

    public List<Movie> getData() {
        return data;
    }

    /**
     * One movie as the lists show it. Its field names are those of MovieDetailBean where the two
     * hold the same thing, so the detail screen can copy one into the other by name and show the
     * movie before its details arrive.
     */
    public static class Movie implements Serializable {

        /**
         * id and movieid are separate values, each with its own getter; nothing here relates one
         * to the other.
         */
        private long id;
        private long movieid;
        private String moviename;
        private String logo;
        /** The rating out of 10, as text ("8.6"). */
        private String generalmark;
        /** The running time in minutes. */
        private int length;
        private String gcedition;
        private String highlight;
        private String director;
        private String actors;
        private String category;
        private String label;
        private String country;
        /**
         * Free text, kept apart from the numeric length; nothing here derives one from the other.
         */
        private String duration;
        /**
         * Kept as the raw long the server sends; the code here never turns it into a date.
         */
        private long releasedate;
        private String extra;
        private String genre;
        private String language;

        public long getId() {
            return id;
        }

        public long getMovieid() {
            return movieid;
        }

        public String getMoviename() {
            return moviename;
        }

        public String getLogo() {
            return logo;
        }

        public String getGeneralmark() {
            return generalmark;
        }

        public int getLength() {
            return length;
        }

        public String getGcedition() {
            return gcedition;
        }

        public String getHighlight() {
            return highlight;
        }

        public String getDirector() {
            return director;
        }

        public String getActors() {
            return actors;
        }
    }
}

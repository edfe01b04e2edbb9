/*
 * Holds one movie's details, reached through getters whose names differ from the JSON field names
 * they read. getScore returns the mark as text. getReleaseDate turns the millisecond release day
 * into a new Date, or null when it is unset.
 */
package so.contacts.hub.thirdparty.cinema.resp;

import java.util.Date;

/**
 * A movie's details. Fields that MovieListResp.Movie also holds carry its names (moviename,
 * highlight, logo, generalmark, actors), so a list movie copies into this bean by name.
 */
public class MovieDetailBean {

    private long id;
    private String moviename;
    private String highlight;
    private String logo;
    private String generalmark;
    private String actors;
    /** Genres, "/" or "," between them. */
    private String category;
    private String label;
    private String country;
    private String duration;
    /** The release day, in milliseconds; 0 when unknown. */
    private long releasedate;
    private String extra;
    private String genre;
    private String language;
    private String synopsis;
    /** Still image URLs, "," between them. */
    private String stills;

    public long getId() {
        return id;
    }

    /**
     * Reads moviename: JSON and the copy from MovieListResp.Movie fill the field, while callers
     * use this getter name.
     */
    public String getName() {
        return moviename;
    }

    public String getSubtitle() {
        return highlight;
    }

    public String getPosterUrl() {
        return logo;
    }

    /**
     * Returns generalmark as text; no numeric parsing happens here.
     */
    public String getScore() {
        return generalmark;
    }

    public String getActors() {
        return actors;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    /**
     * getInfoPrefix reads country, and getInfoSuffix reads duration.
     */
    public String getInfoPrefix() {
        return country;
    }

    public String getInfoSuffix() {
        return duration;
    }

    public Date getReleaseDate() {
        // 0 is the unset marker, so a movie released exactly at the epoch would also read as null;
        // each call returns a new Date.
        return releasedate == 0 ? null : new Date(releasedate);
    }

    public String getExtraInfo() {
        return extra;
    }

    public String getGenre() {
        return genre;
    }

    public String getLanguage() {
        return language;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getStillUrls() {
        return stills;
    }
}

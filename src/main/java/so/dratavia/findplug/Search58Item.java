/*
 * Holds one search result as plain string fields: two categories with their parameters, an id, a
 * key, a title and a url. Each field is read and written only through its own getter and setter.
 * Nothing is checked, so any field stays null until it is set. The item extends SourceItemObject,
 * and its coordinate getters have no stored position behind them.
 */
package so.dratavia.findplug;

public class Search58Item extends SourceItemObject {

    private String category1;
    private String category1_param;
    private String category2;
    private String category2_param;
    private String id;
    private String key;
    private String title;
    private String url;

    public String getCategory1() {
        return category1;
    }

    public String getCategory1_param() {
        return category1_param;
    }

    public String getCategory2() {
        return category2;
    }

    public String getCategory2_param() {
        return category2_param;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns a fixed 0 because no latitude field exists here, so every item reports the same
     * value.
     */
    public double getLatitude() {
        return 0;
    }

    /**
     * Returns a fixed 0 for the same reason, as no longitude is stored.
     */
    public double getLongitude() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory1(String category1) {
        this.category1 = category1;
    }

    public void setCategory1_param(String category1_param) {
        this.category1_param = category1_param;
    }

    public void setCategory2(String category2) {
        this.category2 = category2;
    }

    public void setCategory2_param(String category2_param) {
        this.category2_param = category2_param;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists every field in order, and string concatenation prints "null" for any field not yet
        // set.
        return "Search58Item [category1=" + category1 + ", category1_param=" + category1_param + ", category2="
                + category2 + ", category2_param=" + category2_param + ", id=" + id + ", key=" + key + ", title="
                + title + ", url=" + url + "]";
    }

}

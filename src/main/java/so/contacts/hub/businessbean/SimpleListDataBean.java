/*
 * Plain bean with getters and setters; icon holds either form as a string, so the code that shows
 * it decides which it is.
 */
package so.contacts.hub.businessbean;

/**
 * A row of a simple list: a name and an icon (a drawable's name or an image URL).
 */
public class SimpleListDataBean {

    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

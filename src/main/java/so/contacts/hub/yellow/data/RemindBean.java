/*
 * Plain data holder for a remind mark with only getters and setters. It makes no decision itself,
 * so whether the mark shows, and in which form, is left to the code that reads style, remindCount
 * and endTime.
 */
package so.contacts.hub.yellow.data;

/**
 * A remind mark to show on a service: an image or a text, or else a dot (style above 0 or a count
 * shows a number), until endTime (seconds; 0 means no end).
 */
public class RemindBean {
    private String imgUrl;
    private String text;
    private int style;
    private int remindCount;
    private long endTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

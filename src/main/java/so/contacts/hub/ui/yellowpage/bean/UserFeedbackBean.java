/*
 * A plain holder whose fields are public; img_url alone also has a setter.
 */
package so.contacts.hub.ui.yellowpage.bean;

import java.io.Serializable;

/**
 * A user's feedback as the feedback server takes it: the text, how to reach the user and the
 * address of an attached picture.
 */
public class UserFeedbackBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String content;
    public String contact;
    public String img_url;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}

/*
 * Holds one message as Gson reads and writes it. MessageDao stores the whole object as JSON and
 * reads it back, so every field survives a save. productType chooses the business in
 * MessageCenter, and expand_param names the order.
 */
package so.contacts.hub.msgcenter.bean;

/**
 * A message of the message center about an order: subject, digest, time, the product it belongs
 * to, whether it notifies, and the order it is about (expand_param, an OrderNumber as JSON).
 */
public class PTMessageBean {

    /**
     * This is the sort key in MessageDao.queryMessages, where only its order matters.
     */
    private long time;
    private int productType;
    private int is_notify;
    private String subject;
    private String digest;
    private String expand_param;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getIs_notify() {
        return is_notify;
    }

    public void setIs_notify(int is_notify) {
        this.is_notify = is_notify;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getExpand_param() {
        return expand_param;
    }

    public void setExpand_param(String expand_param) {
        this.expand_param = expand_param;
    }

    @Override
    public String toString() {
        // Leaves out time, digest and is_notify, so two different messages can print the same.
        return "PTMessageBean[" + productType + ", " + subject + ", " + expand_param + "]";
    }
}

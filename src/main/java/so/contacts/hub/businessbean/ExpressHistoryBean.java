/*
 * Plain record of a past parcel query; isCheck is selection state in the list rather than data
 * from the query.
 */
package so.contacts.hub.businessbean;

/**
 * One parcel queried before: its company, number, query date and status (2 on the way, 3 out
 * for delivery, 4 none, others left), and whether it is checked for deletion.
 */
public class ExpressHistoryBean {
    public String comName;
    public String num;
    public String date;
    public int status;
    public boolean isCheck;
}

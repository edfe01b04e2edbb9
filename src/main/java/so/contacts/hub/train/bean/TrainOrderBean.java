/*
 * Plain mutable holder; the adapter reads its public fields directly.
 */
package so.contacts.hub.train.bean;

/**
 * A train ticket order as a row of TrainOrderAdapter shows it. status indexes the array
 * train_order_status.
 */
public class TrainOrderBean {
    public String trainNo;
    public String departTime;
    public String fromStation;
    public String toStation;
    public String seatName;
    public int ticketCount;
    public double price;
    public String travelDate;
    /**
     * Any value outside the array shows as an empty label.
     */
    public int status;
}

package so.contacts.hub.train.bean;

/**
 * A passenger the user often books train tickets for. The habit store keeps the list as the
 * server sends it; no screen of the app reads a passenger's fields.
 */
public class OffenTraveler {
}

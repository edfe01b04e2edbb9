package so.contacts.hub.search.similarity;

/**
 * Implements Metric but adds nothing, since Metric declares no methods.
 */
public class BasicMetric implements Metric{

}

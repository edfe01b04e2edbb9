/*
 * Declares no methods; BasicMetric implements it, so score is reachable only through that class.
 */
package so.contacts.hub.search.similarity;

public interface Metric {
}

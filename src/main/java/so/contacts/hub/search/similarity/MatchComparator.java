/*
 * Compares two rows by the metric's score of the fixed words against each name. It takes b's score
 * first, so higher scores sort earlier, and recomputes the scores on every comparison.
 */
package so.contacts.hub.search.similarity;

import java.util.Comparator;

import so.dratavia.findplug.YelloPageItem;

/**
 * Orders rows by the metric's score of the words and the row's name, highest first.
 */
class MatchComparator implements Comparator<YelloPageItem> {

	private final BasicMetric metric;
	private final String words;

	MatchComparator(BasicMetric metric, String words) {
		this.metric = metric;
		this.words = words;
	}

	@Override
	public int compare(YelloPageItem a, YelloPageItem b) {
		return Double.compare(metric.score(words, b.getName()), metric.score(words, a.getName()));
	}
}

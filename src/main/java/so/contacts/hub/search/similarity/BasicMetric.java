package so.contacts.hub.search.similarity;

/**
 * Scores how well a name matches the searched words, from 0 to 1, ignoring case: the words
 * themselves score 1; a name holding them scores from 0.5 up, higher the less else it holds; any
 * other name scores below 0.5, by EditDistance.similarity. A missing name or no words score 0.
 */
public class BasicMetric implements Metric{

	public double score(String words, String name) {
		if (words == null || name == null || words.length() == 0 || name.length() == 0) {
			return 0;
		}
		String w = words.toLowerCase();
		String n = name.toLowerCase();
		if (n.equals(w)) {
			return 1;
		}
		if (n.contains(w)) {
			return 0.5 + 0.5 * w.length() / n.length();
		}
		return 0.5 * EditDistance.similarity(w, n);
	}
}

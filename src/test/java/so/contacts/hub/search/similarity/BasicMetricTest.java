/*
 * Plain JUnit with no Robolectric runner, covering the limits of BasicMetric.score and the
 * EditDistance helpers it rests on.
 */
package so.contacts.hub.search.similarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The edges of the match score and the edit distance it rests on.
 */
public class BasicMetricTest {

    private final BasicMetric metric = new BasicMetric();

    @Test
    public void scoreEdges() {
        // Empty or null input scores 0, and letter case is ignored, so differently cased equal
        // names score exactly 1.
        assertEquals(0, metric.score("", ""), 0);
        assertEquals(0, metric.score(null, "Dumpling House"), 0);
        assertEquals(0, metric.score("dumpling", null), 0);
        assertEquals(1, metric.score("Dumpling house", "dumpling HOUSE"), 0);
        // Holding the words beats any near miss, and the less else a name holds the better.
        assertTrue(metric.score("pot", "Hot Pot") > metric.score("pot", "Red Pot Hot Pot (Guomao)"));
        // A name holding the word scores above 0.5 even with extra words, while a near miss such
        // as a plural stays below 0.5 but above an unrelated name.
        assertTrue(metric.score("pot", "Red Pot Hot Pot (Guomao)") > 0.5);
        assertTrue(metric.score("dumplings", "Dumpling") < 0.5);
        assertTrue(metric.score("dumplings", "Dumpling") > metric.score("dumplings", "Noodles"));
    }

    @Test
    public void editDistanceEdges() {
        assertEquals(0, EditDistance.distance("", ""));
        assertEquals(3, EditDistance.distance("", "abc"));
        // Three edits turn kitten into sitting: k to s, e to i, and an added g.
        assertEquals(3, EditDistance.distance("kitten", "sitting"));
        assertEquals(1.0, EditDistance.similarity("same", "same"), 0);
        // Similarity is 1 for equal strings and 0 when every character differs at the same length.
        assertEquals(0.0, EditDistance.similarity("abc", "xyz"), 0);
    }
}

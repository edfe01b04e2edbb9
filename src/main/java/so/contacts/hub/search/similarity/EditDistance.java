/*
 * Computes Levenshtein edit distance with a full dynamic-programming table and turns it into a
 * similarity from 0 to 1, which BasicMetric uses for names that do not contain the words.
 */
package so.contacts.hub.search.similarity;

public class EditDistance {
	
	private static int minimum(int a, int b, int c) {
		return Math.min(Math.min(a, b), c);
	}
	
	
	/**
	 * Levenshtein distance between the two strings.
	 */
	public static int distance(String inputA, String inputB) {
		int costOfSubstitution = 1;
		int lengthA = inputA.length();
		int lengthB = inputB.length();

		if (lengthA == 0)
			return lengthB;
		if (lengthB == 0)
			return lengthA;
		// dp[i][j] holds the distance between the first i chars of A and the first j of B; row 0
		// and column 0 cost pure insertions or deletions.
		int[][] dp = new int[lengthA + 1][lengthB + 1];
		for (int m = 0; m <= lengthA; m++) {
			dp[m][0] = m;
		}
		for (int n = 0; n <= lengthB; n++) {
			dp[0][n] = n;
		}
		for (int i = 1; i <= lengthA; i++) {
			char ca = inputA.charAt(i - 1);
			for (int j = 1; j <= lengthB; j++) {
				int cb = inputB.charAt(j - 1);
				if (ca == cb) {
					costOfSubstitution = 0;
				} else {
					costOfSubstitution = 1;
				}
				dp[i][j] = minimum(dp[i - 1][j] + 1, dp[i][j - 1] + 1, dp[i - 1][j - 1] + costOfSubstitution);
			}
		}
		return dp[lengthA][lengthB];
	}

	/**
	 * Similarity in [0, 1] derived from the edit distance and the longer length.
	 */
	public static double similarity(String inputA, String inputB) {
		// Example: kitten and sitting have distance 3 and longer length 7, giving 1 - 3/7 ≈ 0.571.
		// Two empty strings give 0/0, so the result is NaN.
		return 1.0 - (double) distance(inputA, inputB) / (double) Math.max(inputA.length(), inputB.length());
	}
}

/*
 * Holds the raw strings exactly as Gson reads them. Splitting the "|"-separated lists is left to
 * callers, and any field missing from the answer stays null.
 */
package so.contacts.hub.thirdparty.gamerecharge.parse;

/**
 * How a product is topped up: the unit counts offered ("10|20|50", selectnum), the face values of
 * the game tab's denominations (parvalues), the game's regions ("North|South", none for a game
 * without regions) and the name of its currency (unit).
 */
public class RechargeTemplate {

	/**
	 * For example, "10|20|50" splits on "|" into three unit counts. The "|" must be escaped when
	 * split takes a regular expression.
	 */
	private String selectnum;
	private String parvalues;
	private String regions;
	private String unit;

	public String getSelectnum() {
		return selectnum;
	}

	public String getParvalues() {
		return parvalues;
	}

	public String getRegions() {
		return regions;
	}

	public String getUnit() {
		return unit;
	}
}

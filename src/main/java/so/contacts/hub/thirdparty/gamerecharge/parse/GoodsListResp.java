/*
 * A holder for the nested Goods row, which Gson fills from GoodsListData's list. Goods is
 * Serializable, so a row can be put into an Intent or Bundle as it is.
 */
package so.contacts.hub.thirdparty.gamerecharge.parse;

import java.io.Serializable;

/**
 * The goods rows of the top-up server's goods list.
 */
public class GoodsListResp {

	/**
	 * A product to top up (a game's currency, QQ coins): its name and the name's pinyin (namefpy,
	 * which sorts and searches the games), whether it is a hot game, the price of one unit in
	 * cents, how much currency one unit is (parvalue), its provider and its template.
	 */
	public static class Goods implements Serializable {

		/**
		 * Fixed at 1, so serialized rows stay readable across builds as long as the fields remain
		 * compatible.
		 */
		private static final long serialVersionUID = 1L;

		private long id;
		private String name;
		private String namefpy;
		/**
		 * Kept as the server's int. The boolean view comes from ishotOfBoolean.
		 */
		private int ishot;
		private int sellprice;
		private int parvalue;
		private long cpid;
		private long tempid;

		public long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		/**
		 * The only setter, so name is the one field that can be changed after parsing.
		 */
		public void setName(String name) {
			this.name = name;
		}

		public String getNamefpy() {
			return namefpy;
		}

		/**
		 * Only the value 1 counts as hot. A 0, any other number, or a missing field (left at 0)
		 * reads false.
		 */
		public boolean ishotOfBoolean() {
			return ishot == 1;
		}

		/** The price of one unit, in cents. */
		public int getSellprice() {
			// For example, a sellprice of 950 and 3 units cost 2850 cents.
			return sellprice;
		}

		public int getParvalue() {
			return parvalue;
		}

		public long getCpid() {
			return cpid;
		}

		/**
		 * The id that NotifyManager.requestTemplate takes to fetch this product's
		 * RechargeTemplate.
		 */
		public long getTempid() {
			return tempid;
		}
	}
}

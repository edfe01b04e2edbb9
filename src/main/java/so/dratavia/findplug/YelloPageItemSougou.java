/*
 * Behaves exactly as YellowPageItemDianping except for data type 2, which the factory uses to
 * choose its row.
 */
package so.dratavia.findplug;

/**
 * A shop from the Sogou directory, kept as a BaiduBusiness. No search source gives these yet.
 */
public class YelloPageItemSougou extends YellowPageItemDianping {

	private static final long serialVersionUID = 1L;

	public YelloPageItemSougou(BaiduBusiness business) {
		super(business);
	}

	@Override
	public int getDataType() {
		return 2;
	}
}

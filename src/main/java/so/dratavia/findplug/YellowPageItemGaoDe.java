/*
 * Same as YellowPageItemDianping except for data type 1, which the factory uses to choose its row.
 */
package so.dratavia.findplug;

/**
 * A place found by the map's place search, kept as a BaiduBusiness (name, address, position).
 */
public class YellowPageItemGaoDe extends YellowPageItemDianping {

	private static final long serialVersionUID = 1L;

	public YellowPageItemGaoDe(BaiduBusiness business) {
		super(business);
	}

	@Override
	public int getDataType() {
		return 1;
	}
}

/*
 * Same as YellowPageItemDianping except for data type 4, which the factory uses to choose its row.
 */
package so.dratavia.findplug;

/**
 * A hotel from TongCheng, kept as a BaiduBusiness. No search source gives these yet.
 */
public class YellowPageTongChengItem extends YellowPageItemDianping {

	private static final long serialVersionUID = 1L;

	public YellowPageTongChengItem(BaiduBusiness business) {
		super(business);
	}

	@Override
	public int getDataType() {
		return 4;
	}
}

/*
 * A header row that holds only a caption and a data type chosen by the caller. It wraps no record,
 * so getData returns null and every other getter returns a fixed empty value.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.util.List;

public class YellowPageItemHead extends YelloPageItem<SourceItemObject> {
	private String name = "";
	private int dataType = 0;

	public YellowPageItemHead(String name,int dataType) {
		// Both values are stored as passed. A null name replaces the empty-string default, so
		// getName then returns null.
		this.name = name;
		this.dataType = dataType;
	}

	public boolean isSeleted() {
		return false;
	}

	public Bitmap getLogoBitmap() {
		return null;
	}

	public int getDataType() {
		return dataType;
	}

	/**
	 * The raw List type is used here, unlike the List<String> in the record-backed items.
	 */
	public List getNumbers() {
		return null;
	}

	public Object getTag() {
		return null;
	}

	public void setTag(Object tag) {

	}

	public String getPhotoUrl() {
		return null;
	}

	public String getName() {
		return name;
	}

	public String getItemId() {
		return null;
	}

	public double getDistance() {
		return 0;
	}

	public String getCategorie() {
		return null;
	}

	public String getAddress() {
		return null;
	}

	public boolean hasDeal() {
		return false;
	}

	public String getBusinessUrl() {
		return null;
	}

	public float getAvg_rating() {
		return 0;
	}

	public int getAvgPrice() {
		return 0;
	}

	public boolean hasCoupon() {
		return false;
	}

	public String getRegion() {
		return null;
	}

	/**
	 * No record sits behind a header, so callers reading data must expect null.
	 */
	public SourceItemObject getData() {
		return null;
	}
}

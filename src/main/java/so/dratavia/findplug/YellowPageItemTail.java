/*
 * A footer row holding a caption, a data type and an opaque payload. Unlike the header, all three
 * can be replaced after construction. It wraps no record, so getData returns null and every other
 * getter returns a fixed empty value.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.util.List;

public class YellowPageItemTail extends YelloPageItem<SourceItemObject> {
	private String name = "";
	private int dataType = 0;
	/**
	 * The payload is never inspected here. It is only stored through the constructor or
	 * setParamData and handed back by getParamData.
	 */
	private Object paramData = null;

	public YellowPageItemTail(String name, int dataType, Object paramData) {
		this.name = name;
		this.dataType = dataType;
		this.paramData = paramData;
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

	public SourceItemObject getData() {
		// No record sits behind a footer, so callers that need context must read getParamData
		// instead.
		return null;
	}

	public Object getParamData() {
		return paramData;
	}

	public void setParamData(Object paramData) {
		// This replaces the payload without checks. Null is accepted and is then what getParamData
		// returns.
		this.paramData = paramData;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDataType(int dataType) {
		// The data type can change after construction, so getDataType reflects the most recent
		// call rather than the constructor argument.
		this.dataType = dataType;
	}
}

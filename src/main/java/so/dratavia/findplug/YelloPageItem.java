/*
 * Base of every search row. Subclasses adapt their source object to one set of getters, and
 * getDataType is what SearchViewItemFactory uses to pick the row view, so a subclass changes its
 * row only by returning another type. Sources lacking a value answer null, 0 or false.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * One row of search results, wrapping the data of its source (a shop, a deal, a cinema...). The
 * row views read it through these getters.
 */
public abstract class YelloPageItem<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract T getData();

	public abstract String getName();

	/**
	 * The name as the source gave it; the same as getName unless a row rewrites its name.
	 */
	public String getRawName() {
		// Subclasses that rewrite getName override this to keep the source name.
		return getName();
	}

	public abstract String getPhotoUrl();

	public abstract String getBusinessUrl();

	public abstract String getItemId();

	public abstract String getAddress();

	public abstract List<String> getNumbers();

	public abstract String getRegion();

	public abstract String getCategorie();

	public abstract boolean hasDeal();

	public abstract boolean hasCoupon();

	/** Metres from the user. */
	public abstract double getDistance();

	public abstract float getAvg_rating();

	public abstract int getAvgPrice();

	public abstract Bitmap getLogoBitmap();

	/** Decides the row view (see SearchViewItemFactory). */
	public abstract int getDataType();

	public abstract boolean isSeleted();

	public abstract Object getTag();

	public abstract void setTag(Object tag);
}

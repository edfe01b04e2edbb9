/*
 * Common base of source data. name and selected have no setters here and are read-only, while each
 * subclass supplies latitude and longitude.
 */
package so.dratavia.findplug;

import java.io.Serializable;

/**
 * Data of one search result as its source sends it (JSON "name", "selected"); each kind tells
 * its own position.
 */
public abstract class SourceItemObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean selected;

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public abstract double getLatitude();

	public abstract double getLongitude();
}

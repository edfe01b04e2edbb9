/*
 * Wraps a BaiduBusiness record as a list item. Most values are read directly from its fields, and
 * a few are derived: a one-entry phone list, a region string built from at most two regions, the
 * first category, and a distance clamped to non-negative. getLogoBitmap downloads the photo over
 * HTTP and blocks until it finishes. The tag is kept in mObject through setTag and getTag.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class YellowPageItemDianping extends YelloPageItem<BaiduBusiness>{

	private static final long serialVersionUID = 1L;
	BaiduBusiness mBusiness;
	Object mObject;
	
	public YellowPageItemDianping(BaiduBusiness business) {
		super();
		this.mBusiness = business;
	}

	@Override
	public BaiduBusiness getData() {
		return mBusiness;
	}

	@Override
	public String getName() {
		return mBusiness.getName();
	}

	@Override
	public String getPhotoUrl() {
		return mBusiness.photo_url;
	}

	@Override
	public String getBusinessUrl() {
		return "";
	}

	@Override
	public String getItemId() {
		return "";
	}

	@Override
	public List<String> getNumbers() {
		// The list always holds exactly one entry, which is null when telephone is null.
		List<String> l = new ArrayList<String>();
		l.add(mBusiness.telephone);
		return l;
	}

	@Override
	public String getAddress() {
		return mBusiness.address;
	}

	@Override
	public String getRegion() {
		String region = "";
		int count = mBusiness.regions.size();
		// Only the first two regions are joined, with no separator, so [A, B, C] gives "AB" and an
		// empty list gives "".
		if (count > 2) {
			count = 2;
		}
		for (int i = 0; i < count; i++) {
			region += mBusiness.regions.get(i);
		}
		return region;
	}

	@Override
	public String getCategorie() {
		// An empty category list yields "" instead of an index exception.
		return mBusiness.categories.size() > 0 ? mBusiness.categories.get(0):"";
	}

	@Override
	public boolean hasDeal() {
		// Only the value 1 counts as having a deal.
		return (mBusiness.has_deal == 1);
	}

	@Override
	public boolean hasCoupon() {
		return false;
	}

	@Override
	public double getDistance() {
		// Negative distances, such as -1, are reported as 0.
		return mBusiness.distance < 0 ? 0: mBusiness.distance;
	}

	@Override
	public float getAvg_rating() {
		return 0;
	}

	@Override
	public int getAvgPrice() {
		return 0;
	}

	@Override
	public Bitmap getLogoBitmap() {
		Bitmap bitmap = null;
		// A missing or empty URL returns null without opening a connection.
		if (mBusiness.photo_url == null || mBusiness.photo_url.equals("")) {
			return null;
		}
		InputStream in = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(mBusiness.photo_url);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			in = connection.getInputStream();
			// decodeStream returns null for undecodable data, and any exception also leaves bitmap
			// null.
			bitmap = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			// on failure the bitmap stays null
		} finally {
			// The stream is closed and then the connection is disconnected, whether the download
			// succeeded or not.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return bitmap;
	}

	@Override
	public int getDataType() {
		return 9;
	}

	@Override
	public boolean isSeleted() {	
		// Selection state is delegated to the business record.
		return mBusiness.isSelected();
	}

	@Override
	public Object getTag() {
		return mObject;
	}

	@Override
	public void setTag(Object tag) {
		mObject = tag;
	}

	@Override
	public String getRawName() {
		return mBusiness.getName();
	}

}

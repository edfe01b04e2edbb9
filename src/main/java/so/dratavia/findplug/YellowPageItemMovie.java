/*
 * Adapts a MovieListResp.Movie to the YelloPageItem getters, taking the photo URL from its logo
 * and the name from its movie name. A city string can be attached separately through setCity and
 * read back with getCity. No other getter uses the city or the movie.
 */
package so.dratavia.findplug;

import android.graphics.Bitmap;

import java.util.List;

import so.contacts.hub.thirdparty.cinema.resp.MovieListResp;

public class YellowPageItemMovie extends YelloPageItem<MovieListResp.Movie> {
	private MovieListResp.Movie mBusiness;
	/**
	 * The constructor does not set this, so it stays null until setCity is called.
	 */
	private String city;

	public YellowPageItemMovie(MovieListResp.Movie business) {
		this.mBusiness = business;
	}

	public boolean isSeleted() {
		return false;
	}

	public Bitmap getLogoBitmap() {
		return null;
	}

	public int getDataType() {
		// The fixed code 3 marks movie rows.
		return 3;
	}

	public List<String> getNumbers() {
		return null;
	}

	public Object getTag() {
		return null;
	}

	public void setTag(Object tag) {

	}

	public String getPhotoUrl() {
		return mBusiness.getLogo();
	}

	public String getName() {
		return mBusiness.getMoviename();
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

	@Override
	public MovieListResp.Movie getData() {
		return mBusiness;
	}

	public void setCity(String city) {
		// Stores the value without checks. It changes nothing that the other getters return.
		this.city = city;
	}

	public String getCity() {
		return city;
	}
}

/*
 * Every call rereads the string array and splits the rows afresh; nothing is cached. Province ids
 * count first appearances in row order. City ids are row numbers across all provinces, so each is
 * unique app-wide, and getProvinceNameByCity turns one back into its province.
 */
package so.contacts.hub.city;

import android.content.Context;

import java.util.LinkedList;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

/**
 * The provinces and their cities, from the app's area list (city_select_areas, rows
 * "province|city|counties"). A province's id is its place in the list of provinces from 1, a
 * city's id its row from 1; -1 stands for an unknown name.
 */
public class CityRepository {

	private String[] rows(Context context) {
		return context.getResources().getStringArray(R.array.city_select_areas);
	}

	/**
	 * The provinces for id 0, else the cities of the province with the id; a new list each call.
	 */
	public LinkedList<String> getAreaList(Context context, int provinceId) {
		LinkedList<String> provinces = new LinkedList<String>();
		LinkedList<String> cities = new LinkedList<String>();
		for (String row : rows(context)) {
			// The bar is escaped because split takes a regex.
			String[] parts = row.split("\\|");
			if (!provinces.contains(parts[0])) {
				provinces.add(parts[0]);
			}
			// Cities are collected while the number of provinces seen equals provinceId, which
			// relies on a province's rows being consecutive. Example: rows A|x, A|y, B|z give [x,
			// y] for id 1 and [z] for id 2.
			if (provinces.size() == provinceId) {
				cities.add(parts[1]);
			}
		}
		// An id past the last province, or a negative one, yields an empty list.
		return provinceId == 0 ? provinces : cities;
	}

	public int getProvinceId(String province) {
		int index = getAreaList(ContactsApp.getAppContext(), 0).indexOf(province);
		// indexOf is 0-based and ids are 1-based, so the first province is 1.
		return index < 0 ? -1 : index + 1;
	}

	public int getCityId(String city) {
		String[] rows = rows(ContactsApp.getAppContext());
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].split("\\|")[1].equals(city)) {
				// If a city name repeats, the first row wins.
				return i + 1;
			}
		}
		return -1;
	}

	/**
	 * The province of the city with the id, or "" for an unknown id.
	 */
	public String getProvinceNameByCity(Context context, int cityId) {
		String[] rows = rows(context);
		// Example: cityId 3 reads row index 2; 0, or a number past the last row, gives "".
		return cityId < 1 || cityId > rows.length ? "" : rows[cityId - 1].split("\\|")[0];
	}
}

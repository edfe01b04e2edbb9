/*
 * Holds the content URI of the ad_data table, built from CmsDataDao's package name.
 */
package so.contacts.hub.citydb;

import android.net.Uri;

/**
 * The address observers watch for changes to the ad_data table.
 */
public class AdDataUris {
    public static final Uri CONTENT_URI = Uri.parse("content://" + CmsDataDao.packageName + ".cms/ad_data");
}

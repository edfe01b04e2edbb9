/*
 * Holds the content URI of the common_services table, built from CmsDataDao's package name.
 */
package so.contacts.hub.citydb;

import android.net.Uri;

/**
 * The address observers watch for changes to the common_services table.
 */
public class CommonServicesTable {
    public static final Uri CONTENT_URI = Uri.parse("content://" + CmsDataDao.packageName + ".cms/common_services");
}

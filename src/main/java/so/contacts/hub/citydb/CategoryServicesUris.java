/*
 * Holds the content URI of the category_services table, built from CmsDataDao's package name.
 */
package so.contacts.hub.citydb;

import android.net.Uri;

/**
 * The address observers watch for changes to the category_services table.
 */
public class CategoryServicesUris {
    public static final Uri CONTENT_URI = Uri.parse("content://" + CmsDataDao.packageName + ".cms/category_services");
}

/*
 * Holds the content URI of the content_config table, built from CmsDataDao's package name.
 */
package so.contacts.hub.citydb;

import android.net.Uri;

/**
 * The address observers watch for changes to the content_config table.
 */
public class ContentConfigTable {
    public static final Uri CONTENT_URI = Uri.parse("content://" + CmsDataDao.packageName + ".cms/content_config");
}

/*
 * Holds the content URI of the operate_data table, built from CmsDataDao's package name.
 */
package so.contacts.hub.citydb;

import android.net.Uri;

/**
 * The address observers watch for changes to the operate_data table.
 */
public class OperateDataUris {
    public static final Uri CONTENT_URI = Uri.parse("content://" + CmsDataDao.packageName + ".cms/operate_data");
}

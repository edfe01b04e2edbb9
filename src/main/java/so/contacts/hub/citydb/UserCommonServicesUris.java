package so.contacts.hub.citydb;

import android.net.Uri;

/**
 * The address observers watch for changes to the user_common_services table.
 */
public class UserCommonServicesUris {
    public static final Uri CONTENT_URI = Uri.parse("content://" + CmsDataDao.packageName + ".cms/user_common_services");
}

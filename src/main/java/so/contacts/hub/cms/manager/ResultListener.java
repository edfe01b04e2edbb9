/*
 * getHandler picks the thread that onResult runs on; returning null drops results.
 */
package so.contacts.hub.cms.manager;

import android.os.Handler;

import java.util.List;

public interface ResultListener {

	Handler getHandler();

	void onResult(List<?> result, int resultType);
}

/*
 * Callback that receives search results together with completion and success flags, and exposes a
 * Handler.
 */
package so.dratavia.findplug;

import android.os.Handler;

import java.util.ArrayList;

import so.contacts.hub.search.bean.SearchInfo;

public interface ResultListener {

	public void onResult(SearchInfo data, ArrayList<YelloPageItem> items,
			boolean isComplete, boolean isSuccess);

	public Handler getHandler();
}

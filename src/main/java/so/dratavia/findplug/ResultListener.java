package so.dratavia.findplug;

import android.os.Handler;

import java.util.ArrayList;

public interface ResultListener {

	public void onResult(SearchData data, ArrayList<YelloPageItem> items,
			boolean isComplete, boolean isSuccess);

	public Handler getHandler();
}

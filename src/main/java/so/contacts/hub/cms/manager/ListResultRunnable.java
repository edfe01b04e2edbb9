/*
 * Carries one result list and its type to a ResultListener. notifyResult posts it to the
 * listener's Handler, so onResult runs on that Handler's thread rather than on the thread that
 * produced the result.
 */
package so.contacts.hub.cms.manager;

import java.util.List;

class ListResultRunnable implements Runnable {

	final ContentConfigManager manager;
    private final ResultListener listener;
    private final List mResult;
    private final int resultCode;

    public ListResultRunnable(ContentConfigManager contentConfigManager, ResultListener listener, List result, int type) {
        super();
        manager = contentConfigManager;
        this.listener = listener;
        mResult = result;
        resultCode = type;
    }

    @Override
    public void run() {
        listener.onResult(mResult, resultCode);
    }
}

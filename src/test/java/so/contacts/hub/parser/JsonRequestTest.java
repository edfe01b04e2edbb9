/*
 * Checks JsonRequest's hook order by having a subclass write each hook into a StringBuilder.
 * execute runs the request asynchronously, so the tests poll until dismissLoading shows up in the
 * log. A request to a path that has no answer logs handleError between the loading hooks. A
 * request cancelled right after execute logs only showLoading.
 */
package so.contacts.hub.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import so.contacts.hub.active.bean.ActiveHistoryResponse;

/**
 * The order of a request's hooks: showLoading, then the parsed answer (or the error), then
 * dismissLoading; a failed request goes to the error hook; a cancelled request calls nothing
 * more.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRequestTest {

    private static final String URL = "http://android1.example/api/interface.s";

    @Test
    public void hooksComeInOrderWithTheParsedAnswer() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        final RecordingRequest request = new RecordingRequest(URL, "{\"action_code\":\"140001\"}");
        request.execute();
        // The request is still running right after execute, which shows that execute returns
        // before the answer.
        assertTrue(request.isRunning());
        waitUntilDone(request);
        // The parsed answer's active_list holds 3 entries.
        assertEquals("showLoading handleResponse(3) dismissLoading", request.log.toString().trim());
        assertFalse(request.isRunning());
    }

    @Test
    public void aFailedRequestGoesToTheErrorHook() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // No server answers this path: a 404.
        RecordingRequest failed = new RecordingRequest("http://search.example/nothing", "{}");
        failed.execute();
        waitUntilDone(failed);
        assertEquals("showLoading handleError dismissLoading", failed.log.toString().trim());
    }

    @Test
    public void aCancelledRequestCallsNothingMore() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        RecordingRequest request = new RecordingRequest(URL, "{\"action_code\":\"140001\"}");
        request.execute();
        // Cancelled before the answer arrives; isRunning turns false at once.
        request.cancel();
        assertFalse(request.isRunning());
        // Waiting and then running the main looper's queue gives any late hook the chance to log
        // before the check.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("showLoading", request.log.toString().trim());
    }

    private static void waitUntilDone(final RecordingRequest request) throws Exception {
        TestSupport.waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // dismissLoading is the last hook on both the answer path and the error path, so
                // once it appears the log is complete.
                return request.log.toString().contains("dismissLoading");
            }
        });
    }

    static class RecordingRequest extends JsonRequest<ActiveHistoryResponse> {
        final StringBuilder log = new StringBuilder();

        RecordingRequest(String url, String json) {
            super(url, json, ActiveHistoryResponse.class, null, null);
        }

        @Override
        public boolean handleResponse(ActiveHistoryResponse response) {
            // When the base class returns false, the answer is logged with the size of its list;
            // otherwise the entry reads handleResponse(null). Either way this method returns true.
            if (!super.handleResponse(response)) {
                log.append("handleResponse(").append(response.active_list.size()).append(") ");
            } else {
                log.append("handleResponse(null) ");
            }
            return true;
        }

        @Override
        public boolean handleError(Throwable error) {
            log.append("handleError ");
            // The hook logs first and then calls the base class, so the base class's error
            // handling still runs.
            return super.handleError(error);
        }

        @Override
        public void showLoading() {
            log.append("showLoading ");
        }

        @Override
        public void dismissLoading() {
            log.append("dismissLoading ");
        }
    }
}

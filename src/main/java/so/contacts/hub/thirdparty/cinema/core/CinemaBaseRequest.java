/*
 * Wraps JsonRequest's load with a process-wide answer map. The map is keyed by the url plus the
 * params' string form, shared by every subclass and guarded by locking on the map itself.
 * Subclasses override getCacheType and getRequestMode to choose how kept answers are used, and
 * clearViews to empty their views on failure.
 */
package so.contacts.hub.thirdparty.cinema.core;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.parser.JsonRequest;
import so.contacts.hub.widget.CommEmptyView;

/**
 * A GET request to one of the movie servers, answered as T. Answers can be kept for the app's run:
 * a request whose cache type is not 0 reuses a kept answer without asking again; one whose request
 * mode is not 0 asks, and falls back to a kept answer when the server does not answer. A failed
 * request clears the views it fills before its empty view shows no network.
 */
public abstract class CinemaBaseRequest<T> extends JsonRequest<T> {

    private static final Map<String, Object> ANSWERS = new HashMap<String, Object>();

    private final String key;

    public CinemaBaseRequest(String url, Map<String, String> params, Class<T> clazz, Context context,
            CommEmptyView emptyView) {
        super(url, params, 0, clazz, context, emptyView);
        // The key joins the url to the map's toString, so equal params printed in another order
        // give another key.
        key = url + params;
    }

    /**
     * 0: never reuse a kept answer instead of asking.
     */
    public int getCacheType() {
        return 0;
    }

    /**
     * 0: never fall back to a kept answer.
     */
    public int getRequestMode() {
        return 0;
    }

    /**
     * Clears what the request shows, after a failure.
     */
    protected void clearViews() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T load() throws IOException {
        // An answer is stored when either setting is on. For example, cache type 0 with request
        // mode 1 stores every answer but reads one back only after an IOException.
        boolean keep = getCacheType() != 0 || getRequestMode() != 0;
        synchronized (ANSWERS) {
            // The lock is released before the server is asked, so two requests with the same key
            // can both ask; the later answer replaces the earlier one.
            if (getCacheType() != 0 && ANSWERS.containsKey(key)) {
                return (T) ANSWERS.get(key);
            }
        }
        try {
            T answer = super.load();
            // A null answer is never stored.
            if (keep && answer != null) {
                synchronized (ANSWERS) {
                    ANSWERS.put(key, answer);
                }
            }
            return answer;
        } catch (IOException e) {
            synchronized (ANSWERS) {
                if (getRequestMode() != 0 && ANSWERS.containsKey(key)) {
                    return (T) ANSWERS.get(key);
                }
            }
            // With nothing kept, or with request mode 0, the original IOException goes on to the
            // caller.
            throw e;
        }
    }

    @Override
    public boolean handleError(Throwable error) {
        clearViews();
        return super.handleError(error);
    }
}

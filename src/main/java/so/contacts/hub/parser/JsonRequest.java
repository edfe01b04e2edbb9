/*
 * Turns a URL, a body or parameter map, and a response class into a ParserTask. load runs on a
 * worker thread, posts when there is a body and gets otherwise, and parses the answer with the
 * shared Gson. The two constructors set body or params, never both. handleResponse and handleError
 * then update the optional empty view on the main thread. A subclass's handleResponse can call
 * this one first and read the answer only when it returns false.
 */
package so.contacts.hub.parser;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

import so.contacts.hub.core.Config;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.widget.CommEmptyView;

/**
 * Sends a request to url and reads the JSON answer into respClass: a JSON body, or parameters,
 * as a query for GET (method 0) or as a JSON object for POST (method 1). A request without an
 * answer is tried again getRetryCount() times. With an empty view, a missing answer shows no
 * data there and a failed request no network.
 */
public abstract class JsonRequest<T> extends ParserTask<T> {

    private final String url;
    private final Object body;
    private final Map<String, String> params;
    private final Class<T> respClass;
    protected final Context context;
    protected final CommEmptyView emptyView;

    @SuppressWarnings("unchecked")
    public JsonRequest(String url, String jsonData, Class respClass, Context context,
            CommEmptyView commEmptyView) {
        this.url = url;
        // The JSON text is parsed here into a JsonElement, so text that is not JSON throws in the
        // constructor, and post serializes the element again.
        this.body = Config.mGson.fromJson(jsonData, JsonElement.class);
        this.params = null;
        this.respClass = respClass;
        this.context = context;
        this.emptyView = commEmptyView;
    }

    @SuppressWarnings("unchecked")
    public JsonRequest(String url, Map<String, String> params, int method, Class respClass,
            Context context, CommEmptyView commEmptyView) {
        this.url = url;
        // Method 0 routes params into the query; any other value, 1 for one, sends the map itself
        // as the JSON body.
        this.body = method == 0 ? null : params;
        this.params = method == 0 ? params : null;
        this.respClass = respClass;
        this.context = context;
        this.emptyView = commEmptyView;
    }

    public int getRetryCount() {
        return 0;
    }

    @Override
    protected T load() throws IOException {
        // Makes getRetryCount()+1 attempts, e.g. 3 for a count of 2. A null from PTHTTP means no
        // answer and moves on to the next try.
        for (int i = 0; i <= getRetryCount(); i++) {
            String answer = body != null ? PTHTTP.getInstance().post(url, body)
                    : PTHTTP.getInstance().get(url, query());
            if (answer != null) {
                try {
                    return Config.mGson.fromJson(answer, respClass);
                } catch (JsonParseException e) {
                    return null;
                }
            }
        }
        // Every attempt failed; LoadRunnable hands this on as the error for handleError.
        throw new IOException("no answer from " + url);
    }

    /**
     * With no params this yields an empty query, so the bare url is requested.
     */
    private SimpleRequestData query() {
        SimpleRequestData data = new SimpleRequestData();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                data.setParam(param.getKey(), param.getValue());
            }
        }
        return data;
    }

    /**
     * Returns true when it dealt with the answer itself: a missing one. Otherwise false, and the
     * subclass reads the answer.
     */
    @Override
    public boolean handleResponse(T resp) {
        if (emptyView != null) {
            if (resp == null) {
                emptyView.showNodata();
            } else {
                emptyView.gone();
            }
        }
        return resp == null;
    }

    @Override
    public boolean handleError(Throwable error) {
        if (emptyView != null) {
            emptyView.showNonetwork();
        }
        return true;
    }
}

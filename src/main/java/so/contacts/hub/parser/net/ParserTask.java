/*
 * Ties a load on the worker pool to at most one delivery on the main thread by keeping the current
 * LoadRunnable in a volatile field. execute sets the field and posts a delayed timeout error.
 * deliver hands on only outcomes whose source still matches, then clears the field. Whichever of
 * the load and the timeout arrives first wins, and cancel clears the field so both are dropped.
 */
package so.contacts.hub.parser.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import so.contacts.hub.core.Config;

/**
 * A request whose answer is read into T: execute calls showLoading and loads it on the worker
 * pool; on the main thread the answer goes to handleResponse (null when it does not read as T),
 * or a request with no answer within getTimeoutMillis to handleError, and then dismissLoading. A
 * cancelled task hands nothing on.
 */
public abstract class ParserTask<T> {

    private volatile LoadRunnable<T> current;
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts the request; while it runs, a second call does nothing.
     */
    public void execute() {
        if (current != null) {
            return;
        }
        LoadRunnable<T> load = new LoadRunnable<T>(this);
        current = load;
        showLoading();
        Config.execute(load);
        // The timeout names the same load as its source, so once a real answer has cleared current
        // the timeout is ignored; e.g. a 5-second answer beats the 20-second timeout.
        mainHandler.postDelayed(new DeliverRunnable<T>(this, load, null, new IOException("timed out")),
                getTimeoutMillis());
    }

    public void cancel() {
        current = null;
    }

    public boolean isRunning() {
        return current != null;
    }

    /**
     * Blocking: the answer, or null when it does not read as T; throws when there is none.
     */
    protected abstract T load() throws IOException;

    public abstract boolean handleResponse(T resp);

    /**
     * Returns true when the error is dealt with.
     */
    public boolean handleError(Throwable error) {
        return true;
    }

    public void showLoading() {
    }

    public void dismissLoading() {
    }

    public int getTimeoutMillis() {
        return 20 * 1000;
    }

    void deliver(LoadRunnable<T> from, T result, Throwable error) {
        if (from != current) {
            return;
        }
        // Cleared before the handlers run, so a handler may call execute again.
        current = null;
        if (error != null) {
            handleError(error);
        } else {
            handleResponse(result);
        }
        dismissLoading();
    }
}

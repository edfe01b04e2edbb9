/*
 * Carries a result or an error together with the LoadRunnable it came from, so ParserTask.deliver
 * can drop answers from a load that is no longer current.
 */
package so.contacts.hub.parser.net;

/**
 * Hands a loaded answer, or the failure, to its task on the main thread.
 */
class DeliverRunnable<T> implements Runnable {

    private final ParserTask<T> task;
    private final LoadRunnable<T> from;
    private final T result;
    private final Throwable error;

    DeliverRunnable(ParserTask<T> task, LoadRunnable<T> from, T result, Throwable error) {
        this.task = task;
        this.from = from;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        task.deliver(from, result, error);
    }
}

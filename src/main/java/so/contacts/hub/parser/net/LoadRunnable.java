/*
 * Runs the task's load on the worker thread and posts the outcome with itself as the source, so a
 * timeout or a cancel can make it stale.
 */
package so.contacts.hub.parser.net;

/**
 * Loads a task's answer on a worker thread and hands it, or the failure, to the main thread.
 */
class LoadRunnable<T> implements Runnable {

    private final ParserTask<T> task;

    LoadRunnable(ParserTask<T> task) {
        this.task = task;
    }

    @Override
    public void run() {
        T result = null;
        Throwable error = null;
        try {
            result = task.load();
        } catch (Exception e) {
            error = e;
        }
        task.mainHandler.post(new DeliverRunnable<T>(task, this, result, error));
    }
}

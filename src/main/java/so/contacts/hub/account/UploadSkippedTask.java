/*
 * HabitDataUploader posts this to the main looper when it skips an upload; the response gets
 * onSuccess with an empty body.
 */
package so.contacts.hub.account;

import so.contacts.hub.net.IResponse;

/**
 * Tells the response that nothing had to be uploaded.
 */
class UploadSkippedTask implements Runnable {
    private final IResponse response;

    UploadSkippedTask(IResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        response.onSuccess("");
    }
}

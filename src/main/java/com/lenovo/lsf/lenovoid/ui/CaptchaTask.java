/*
 * Fetches a captcha for the find-password account off the main thread and reports the result to
 * FindPasswordActivity. The integer code from TokenFetcher picks one of three follow-ups in
 * onPostExecute.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.TokenFetcher;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

final class CaptchaTask extends AsyncTask<Void, Void, Integer>
{
    final FindPasswordActivity activity;

    private CaptchaTask(FindPasswordActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The unused byte only gives this package-visible constructor a signature distinct from the
     * private one.
     */
    CaptchaTask(FindPasswordActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    protected final Integer doInBackground(Void[] params)
    {
        return TokenFetcher.fetchCaptcha(this.activity, this.activity.account, 2, "+86", null);
    }

    @Override
    protected final void onPostExecute(Integer result)
    {
        // The dialog is left alone when the activity is already finishing; the calls below run
        // either way.
        if (!this.activity.isFinishing()) {
            ProgressDialogUtil.dismiss();
        }
        FindPasswordActivity.access$2100(this.activity);
        int code = result.intValue();
        // Code 0 passes the account on, 135 shows the invalid-parameter message, and any other
        // code shows the generic captcha failure.
        if (code == 0) {
            FindPasswordActivity.access$1800(this.activity, this.activity.account);
        } else if (code == 135) {
            FindPasswordActivity.access$1700(this.activity, ResourceUtil.getResourceId(activity, "string", "com_lenovo_lsf_string_invalid_param_request"));
        } else {
            FindPasswordActivity.access$1700(this.activity, ResourceUtil.getResourceId(this.activity, "string", "com_lenovo_lsf_string_failed_get_captcha"));
        }
    }
}

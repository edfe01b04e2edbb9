/*
 * When run, opens WebViewActivity with the given url as its "url" extra. Being a Runnable, it can
 * be posted to another thread or a UI queue, and it starts the activity without extra intent
 * flags.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.lenovoid.ui.WebViewActivity;

final class OpenWebViewRunnable
    implements Runnable
{

    OpenWebViewRunnable(Context context, String url)
    {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void run()
    {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    final Context context;
    final String url;
}

/*
 * Stand-in for ShareSDK's one-click share panel (cn.sharesdk.onekeyshare): only the members the
 * app calls. The share platforms are outside apps: show keeps the share as lastShown when the SDK
 * is set up and it has a link to share, and shows nothing.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    /** The last share shown, or null. */
    public static OnekeyShare lastShown;

    public boolean silent;
    public String title;
    public String titleUrl;
    public String site;
    public String siteUrl;
    public String url;
    public String imageUrl;
    public String text;
    public String gridViewTitle;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setGridViewTitle(String gridViewTitle) {
        this.gridViewTitle = gridViewTitle;
    }

    /** False when the SDK is not set up or there is no link to share. */
    public boolean show(Context context) {
        if (!ShareSDK.isInitialized() || TextUtils.isEmpty(url)) {
            return false;
        }
        // ShareSDK's own OnekeyShare opens its panel of share platforms at this point.
        lastShown = this;
        return true;
    }
}

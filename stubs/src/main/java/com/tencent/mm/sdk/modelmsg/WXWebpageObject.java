/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg): only the members the app calls.
 * A web page to share, by its address.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}

/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.modelmsg): only the members the app calls.
 * A message to share: its object, title, description and thumbnail bytes.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    /**
     * Only a web page here; the SDK takes any IMediaObject.
     */
    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

/*
 * Stand-in for the WeChat SDK's WXWebpageObject (the SDK is not served): a shared web page.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}

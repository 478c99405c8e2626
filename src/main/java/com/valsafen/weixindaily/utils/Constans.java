/*
 * Holds app-wide constants; here only the WeChat AppID key.
 */
package com.valsafen.weixindaily.utils;

public class Constans {

    public static final String WEIXIN_APP_KEY = "YOUR_WEIXIN_APP_ID"; // 微信开放平台的 AppID
}

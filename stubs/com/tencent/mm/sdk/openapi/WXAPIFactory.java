/*
 * Stand-in for the WeChat SDK's WXAPIFactory (the SDK is not served): its API hands each message
 * to the WeChat app as an Intent for WeChat's package, so what was shared can be read there.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Builds an API whose registerApp only stores the id and always returns true, and whose sendReq
 * starts an activity in WeChat's package, returning false only when no activity takes the intent;
 * the checkSignature argument is ignored here, unlike the WeChat SDK, which checks the WeChat
 * app's signature when it is true.
 */
public class WXAPIFactory {

    public static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String appId) {
                registeredAppId = appId;
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                WXMediaMessage message = req.message;
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setPackage(WEIXIN_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("appId", registeredAppId)
                        .putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene)
                        .putExtra("title", message.title)
                        .putExtra("description", message.description)
                        .putExtra("thumbData", message.thumbData)
                        .putExtra("webpageUrl", ((WXWebpageObject) message.mediaObject).webpageUrl);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }
}

/*
 * Stand-in for the WeChat SDK's factory. Its API keeps the app id given to registerApp, and
 * sendReq hands the request to the WeChat app as an Intent for its package, started from the
 * context given here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * The app id counts once registerApp is called; signatures are not checked here.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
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
                Intent intent = new Intent().setPackage(WECHAT_PACKAGE)
                        .putExtra("app_id", registeredAppId)
                        .putExtra("transaction", req.transaction)
                        .putExtra("scene", req.scene)
                        .putExtra("title", message.title)
                        .putExtra("description", message.description)
                        .putExtra("thumbData", message.thumbData)
                        .putExtra("webpageUrl", message.mediaObject.webpageUrl);
                context.startActivity(intent);
                return true;
            }
        };
    }
}

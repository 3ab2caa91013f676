/*
 * Builds share requests from a ShareContent and hands them to the Tencent QQ, Qzone and WeChat SDK
 * clients that the caller passes in. The QQ and Qzone paths put the content into a Bundle under
 * string keys and log the SDK callback outcome under the "QQ" tag. The WeChat path wraps the
 * webpage URL in a media message and sends it through the given API. No state is kept between
 * calls, so the methods can be called in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareUtils {
    /**
     * The context must be an Activity. The cast runs before the null check, so a non-Activity
     * context throws ClassCastException even when tencent is null, while a null tencent quietly
     * does nothing.
     */
    public static void shareToQQ(Tencent tencent, Context context, ShareContent shareContent) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", shareContent.getTitle());
        bundle.putString("summary", shareContent.getSummary());
        bundle.putString("targetUrl", shareContent.getTargetUrl());
        // The image value goes under the local-image key here, whereas shareToQzone passes the
        // same value in a list under "imageUrl".
        bundle.putString("imageLocalUrl", shareContent.getImageUrl());
        bundle.putString("appName", shareContent.getAppName());
        Activity activity = (Activity) context;

        if (tencent != null) {
            // The listener only logs, so the caller never learns whether the share succeeded, was
            // cancelled or failed.
            tencent.shareToQQ(activity, bundle, new IUiListener() {
                @Override
                public void onCancel() {
                    Log.d("QQ", "cancle");
                }

                @Override
                public void onComplete(Object o) {
                    Log.d("QQ", o.toString());
                }

                @Override
                public void onError(UiError uiError) {
                    Log.d("QQ", uiError.errorMessage + uiError.errorCode);

                }
            });
        }

    }

    public static void shareToQzone(Tencent tencent, Context context, ShareContent shareContent){
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContent.getTitle());
        params.putString("summary", shareContent.getSummary());
        params.putString("targetUrl", shareContent.getTargetUrl());
        // The Qzone request takes a list of images, and this list always holds exactly one entry,
        // which is null when no image is set.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareContent.getImageUrl());
        params.putStringArrayList("imageUrl", imageUrls);
        Activity activity = (Activity) context;
        if(tencent !=null){
            tencent.shareToQzone(activity, params, new IUiListener() {
                @Override
                public void onCancel() {
                    Log.d("QQ", "cancle");
                }

                @Override
                public void onComplete(Object o) {
                    Log.d("QQ", o.toString());
                }

                @Override
                public void onError(UiError uiError) {
                    Log.d("QQ", uiError.errorMessage + uiError.errorCode);
                }
            });
        }
    }

    public static void shareToWeChat(IWXAPI wxapi, Context context, ShareContent shareContent) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.getWebpageUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getDescription();

        // Logs the thumbnail byte count at error level, or 0 when there is no thumbnail; a
        // 32000-byte thumbnail logs 32000.
        Logger.of("ShareUtils").error("字节长度为" + (shareContent.getThumbData() == null ? 0 : shareContent.getThumbData().length));
        msg.thumbData = shareContent.getThumbData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = shareContent.getTransaction();
        req.message = msg;
        // 0 shares to a chat session, anything else to the timeline
        if (shareContent.getShareType() == 0) {
            req.scene = 0;
        } else {
            req.scene = 1;
        }

        // Unlike the Tencent methods, wxapi is not null-checked, so it must be non-null.
        wxapi.sendReq(req);
    }
}

/*
 * Stand-in for the QQ SDK's entry point. A share is handed to the QQ app as an SDK does it: the
 * activity starts, for a result, an Intent for the QQ app's package that carries the app id, the
 * target ("qq" or "qzone") and every param of the request. The QQ app's answer comes back through
 * onActivityResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_SHARE = 1001;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "qq", params);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "qzone", params);
    }

    private void share(Activity activity, String target, Bundle params) {
        Intent intent = new Intent().setPackage(QQ_PACKAGE)
                .putExtra("app_id", appId)
                .putExtra("target", target)
                .putExtras(params);
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    /**
     * Passes the QQ app's answer to the listener: OK completes with the returned Intent, CANCELED
     * cancels, any other code is an error. With a null listener nobody is told.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || requestCode != REQUEST_SHARE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data != null ? data : new Intent());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "share failed"));
        }
    }
}

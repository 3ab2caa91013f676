/*
 * Shows a bottom share sheet for QQ, Qzone, WeChat and WeChat Moments, using settings taken from
 * the launching intent. onCreate reads the app ids, image bytes, title and text, makes the status
 * bar translucent, and creates the QQ and WeChat API objects that it hands to ShareView. It then
 * writes the image to a file and, only if the whole image was written, binds four ShareContent
 * entries to the view. The activity finishes only from the view's dismiss callback, so back
 * presses and backdrop taps both end through the slide-out animation.
 */
package com.dorrodor.plugin.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.dorrodor.plugin.share.view.ShareView;

import core.dl.DLTranslucentActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.FileUtil;
import unnamed.Logger;
import unnamed.ShareContent;

public class MainActivity extends DLTranslucentActivity {
    private ShareView shareView;
    private TextView dismissView;
    private boolean animationEnd = false;
    private Tencent mTencent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger logger = Logger.of("MainActivity");

        logger.debug("BuildConfig.isTest = false  BuildConfig.PluginVersionCode=1.2  BuildConfig.releaseTime=2018/04/04 14:33:19 BuildConfig.SDKVersionCode=1.0");

        String wxAppId = getIntent().getStringExtra("WX_APP_ID");
        String qqAppId = getIntent().getStringExtra("QQ_APP_ID");
        byte[] shareImageBytes = getIntent().getByteArrayExtra("bitmap");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        logger.debug("wxAppId=" + wxAppId + "  qqId=" + qqAppId);
        initSystemBarColor();

        setContentView(R.layout.activity_main);

        // The QQ and WeChat objects must exist before setShareApis below, because the pager
        // adapter ignores every tap until both are set.
        mTencent = Tencent.createInstance(qqAppId, that.getApplicationContext());

        final IWXAPI wxApi = WXAPIFactory.createWXAPI(that, wxAppId, true);
        wxApi.registerApp(wxAppId);
        shareView = (ShareView) findViewById(R.id.sv_share);
        // Starts the slide-in animation of the content area as soon as the layout is set.
        shareView.show();
        shareView.setShareApis(mTencent, wxApi);

        Map<String, ShareContent> shareContentMap = new HashMap<String, ShareContent>();
        // Writes the bytes to shareImage.jpg in the image directory, replacing any earlier copy;
        // it returns null if the directory or the write fails.
        File shareImageFile = FileUtil.saveFile(that, "shareImage.jpg", shareImageBytes);
        logger.debug("shareImageBytes = " + shareImageBytes.length);
        // The length check means only a complete file is shared; on any mismatch no content is
        // bound, and every share item keeps a null shareInfo.
        if (shareImageFile != null && shareImageFile.exists() && shareImageFile.length() == shareImageBytes.length) {
            // The QQ entries point at the saved file path, and the WeChat entries carry the raw
            // bytes. The QQ and Qzone entries differ only in their last argument, and the two
            // WeChat entries only in their first.
            shareContentMap.put("QQ", new ShareContent(title, content, content, shareImageFile.getAbsolutePath(), that.getPackageName(), 2));

            shareContentMap.put("QZHONE", new ShareContent(title, content, content, shareImageFile.getAbsolutePath(), that.getPackageName(), 3));

            // These keys must match the strings ShareView.bindShareInfo looks up, including the
            // spelling "QZHONE".
            shareContentMap.put("WX", new ShareContent(0, content, content, content, title, shareImageBytes));

            shareContentMap.put("WXFRIEND", new ShareContent(1, content, content, content, title, shareImageBytes));

            shareView.bindShareInfo(shareContentMap);
        } else {
            logger.error("分享图片文件出现问题");
        }

        // The dismiss callback runs when the hide animation ends, so finish() comes after the
        // sheet has slid away.
        shareView.setDismissAnimationListener(new ShareView.DismissListener() {
            @Override public void onDismissed(Animation animation) {
                finish();
            }
        });
    }


    /**
     * FLAG_TRANSLUCENT_STATUS exists only from KitKat (API 19), so older devices keep their normal
     * status bar.
     */
    private void initSystemBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true, that);
        }
    }

    /**
     * Sets or clears the translucent-status flag on a copy of the window attributes; setAttributes
     * is needed for the change to take effect.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on,Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Passes activity results to the QQ SDK's static handler, but only once onCreate has created
     * mTencent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }

    /**
     * super.onBackPressed is not called, so Back starts the dismiss animation instead of closing
     * at once; the dismiss listener then finishes the activity.
     */
    public void onBackPressed() {
        try {
            setBackFinish(false);
            if (shareView != null) {
                shareView.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Taps entries of the launched sheet and checks what the Tencent and WXAPIFactory classes hand to
 * the other app. QQ entries go out as an intent started for a result, carrying the target and the
 * share params. WeChat entries go out as a plain started intent carrying a scene. The file also
 * builds a two-per-page pager over the same items to check that a tap maps through the page.
 * Finally it sends a WeChat share with no thumbnail directly.
 */
package com.dorrodor.plugin.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FileUtil;
import unnamed.ShareContent;
import unnamed.ShareItem;
import unnamed.SharePagerAdapter;
import unnamed.ShareUtils;

@RunWith(RobolectricTestRunner.class)
public class ShareEntriesTest {
    /**
     * Clicks the cell at position, with position also passed as the id. It returns the shadow so
     * the caller can read the intent the click started. The cell must be laid out, since
     * getChildAt returns only existing child views.
     */
    private static ShadowActivity tap(MainActivity activity, int position) {
        GridView grid = MainActivityTest.grid(activity);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(activity);
    }

    private static String savedImage(MainActivity activity) {
        return new File(FileUtil.getImageDir(activity), "shareImage.jpg").getPath();
    }

    @Test
    public void qqEntryHandsTheShareToTheQqApp() {
        MainActivity activity = MainActivityTest.launch();
        // QQ shares must be started for a result. The share call itself adds only app_id and
        // target, so every other extra comes from the params the entry builds.
        Intent intent = tap(activity, 0).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", intent.getPackage());
        assertEquals("qq-app", intent.getStringExtra("app_id"));
        assertEquals("qq", intent.getStringExtra("target"));
        // req_type defaults to 0 here, so a missing req_type fails rather than passing.
        assertEquals(1, intent.getIntExtra("req_type", 0));
        assertEquals("Title", intent.getStringExtra("title"));
        // content fills both summary and targetUrl, while title comes from the title extra.
        assertEquals("https://example.com/a", intent.getStringExtra("summary"));
        assertEquals("https://example.com/a", intent.getStringExtra("targetUrl"));
        // The image is passed as the path of the saved file, not as bytes.
        assertEquals(savedImage(activity), intent.getStringExtra("imageLocalUrl"));
        assertEquals(activity.getPackageName(), intent.getStringExtra("appName"));
        // The QQ app's answer goes back to the SDK, which has no listener to tell.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void qzoneEntryHandsTheShareToTheQqAppAsQzone() {
        MainActivity activity = MainActivityTest.launch();
        Intent intent = tap(activity, 1).getNextStartedActivityForResult().intent;
        assertEquals("qzone", intent.getStringExtra("target"));
        assertEquals("Title", intent.getStringExtra("title"));
        assertEquals("https://example.com/a", intent.getStringExtra("summary"));
        assertEquals("https://example.com/a", intent.getStringExtra("targetUrl"));
        // Qzone takes its image as a one-item list of strings under imageUrl, where QQ uses the
        // single string imageLocalUrl.
        assertEquals(Collections.singletonList(savedImage(activity)),
                intent.getStringArrayListExtra("imageUrl"));
    }

    /**
     * Launches a fresh activity on every call and expects a plain startActivity, not one for a
     * result. scene defaults to -1 so that a missing scene fails instead of passing as 0.
     */
    private static void assertWeChatShare(int position, int scene) {
        Intent intent = tap(MainActivityTest.launch(), position).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        assertEquals("wx-app", intent.getStringExtra("app_id"));
        assertEquals(scene, intent.getIntExtra("scene", -1));
        // content fills transaction, description and webpageUrl alike, and the thumbnail is the
        // raw bitmap bytes from the intent.
        assertEquals("https://example.com/a", intent.getStringExtra("transaction"));
        assertEquals("https://example.com/a", intent.getStringExtra("description"));
        assertEquals("https://example.com/a", intent.getStringExtra("webpageUrl"));
        assertEquals("Title", intent.getStringExtra("title"));
        assertArrayEquals(MainActivityTest.IMAGE, intent.getByteArrayExtra("thumbData"));
    }

    @Test
    public void weChatEntrySharesToAChat() {
        assertWeChatShare(2, 0);
    }

    @Test
    public void momentsEntrySharesToTheTimeline() {
        // Position 3 must send scene 1. Only the scene separates the two WeChat entries.
        assertWeChatShare(3, 1);
    }

    @Test
    public void aTapOnALaterPageSharesThatPagesEntry() {
        MainActivity activity = MainActivityTest.launch();
        GridView grid = MainActivityTest.grid(activity);
        List<ShareItem> items = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            items.add((ShareItem) grid.getItemAtPosition(i));
        }
        // Two per page puts 微信 first on the second page.
        SharePagerAdapter adapter = new SharePagerAdapter(activity, items, 2, 2);
        // Pages get their APIs only through setShareApis, so the test creates its own. Without
        // registerApp the app_id sent to WeChat would be null, because only registerApp stores it.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "wx-app", true);
        wxApi.registerApp("wx-app");
        adapter.setShareApis(Tencent.createInstance("qq-app", activity), wxApi);
        // With two per page, page 1 holds items 2 and 3, so its local position 0 is the 微信 entry.
        // A throwaway FrameLayout serves as the container, and the click passes a null view
        // because only the started intent is checked.
        View page = (View) adapter.instantiateItem(new FrameLayout(activity), 1);
        ((GridView) page.findViewById(R.id.gv_share)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getPackage());
        // Scene 0 from the WeChat package shows that local position 0 was mapped to 微信. Mapping it
        // to overall position 0 would have started the QQ app instead.
        assertEquals(0, intent.getIntExtra("scene", -1));
    }

    @Test
    public void weChatShareWithoutAThumbnailIsStillSent() {
        MainActivity activity = MainActivityTest.launch();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "wx-app", true);
        // Called directly with thumbData null. The share must still go out with webpageUrl set and
        // no thumbData extra.
        ShareUtils.shareToWeChat(wxApi, activity, new ShareContent(0, "t", "https://example.com/a", "d", "Title", null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/a", intent.getStringExtra("webpageUrl"));
        assertNull(intent.getByteArrayExtra("thumbData"));
    }
}

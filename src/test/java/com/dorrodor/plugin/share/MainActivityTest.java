/*
 * launch starts MainActivity through Robolectric with an intent carrying two app ids, a short
 * image, a title and content. The other test classes reuse launch and grid. The tests here check
 * the four labels, the saved image file, a longer earlier file being replaced, and the sheet still
 * opening when saving fails.
 */
package com.dorrodor.plugin.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.FileUtil;
import unnamed.ShareItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Five bytes that the tests compare byte for byte with the saved file and the WeChat
     * thumbnail, so all three test classes rely on this exact array.
     */
    static final byte[] IMAGE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};

    /**
     * setup() takes the activity through create, start and resume, so the sheet and its grid exist
     * on return. content is later seen as link, summary and description alike.
     */
    static MainActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("WX_APP_ID", "wx-app").putExtra("QQ_APP_ID", "qq-app")
                .putExtra("bitmap", IMAGE).putExtra("title", "Title").putExtra("content", "https://example.com/a");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static GridView grid(MainActivity activity) {
        return activity.findViewById(R.id.gv_share);
    }

    @Test
    public void opensTheSheetWithFourEntriesAndTheSavedImage() throws Exception {
        MainActivity activity = launch();
        GridView grid = grid(activity);
        List<String> labels = new ArrayList<>();
        // Reads the grid's child views, which are only the cells that were laid out, so the label
        // list also proves that all four cells were laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_desc)).getText().toString());
            assertNotNull(((ShareItem) grid.getItemAtPosition(i)).getShareInfo());
        }
        assertEquals(Arrays.asList("QQ", "QQ空间", "微信", "微信朋友圈"), labels);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_point).getVisibility());
        File dir = new File(FileUtil.getImageDir(activity));
        assertTrue(dir.getPath().endsWith("image/ad") && new File(dir, ".nomedia").exists());
        // The saved file must hold exactly the bytes passed as the intent's bitmap extra.
        assertArrayEquals(IMAGE, Files.readAllBytes(new File(dir, "shareImage.jpg").toPath()));
    }

    @Test
    public void aNewImageReplacesALongerSavedOneWhole() throws Exception {
        // Saving 64 zero bytes under the same name first leaves a longer file in place. After
        // launch the file must be exactly the five IMAGE bytes, so the save must truncate rather
        // than only overwrite the start.
        File saved = FileUtil.saveFile(RuntimeEnvironment.getApplication(), "shareImage.jpg", new byte[64]);
        GridView grid = grid(launch());
        assertNotNull(((ShareItem) grid.getItemAtPosition(0)).getShareInfo());
        assertArrayEquals(IMAGE, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void showsTheSheetWithoutShareContentWhenTheImageIsNotSaved() {
        // A directory in the image's place makes saving it fail.
        assertTrue(new File(FileUtil.getImageDir(RuntimeEnvironment.getApplication()), "shareImage.jpg").mkdir());
        GridView grid = grid(launch());
        // All four entries are still shown and each has null share content, so a failed save never
        // stops the sheet from opening.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertNull(((ShareItem) grid.getItemAtPosition(i)).getShareInfo());
        }
    }
}

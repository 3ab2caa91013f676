/*
 * Drives MainActivity once per run from system properties read at run time, and reports each step
 * on standard output. The launch, tap and back steps share one activity and grid, so back runs
 * after the tap when both are given. Only image is required: without it Paths.get receives null
 * and the run stops before launch. Missing ids, title or content go in as null extras.
 */
package com.dorrodor.plugin.share;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import unnamed.ShareContent;
import unnamed.ShareItem;

/**
 * The start: does the host's part and no more. It launches MainActivity with an intent built from
 * the image file, title and content given as -Dimage, -Dtitle and -Dcontent (app ids as
 * -DWX_APP_ID and -DQQ_APP_ID), and prints the entries the sheet shows and where the image was
 * saved. With -Dtap=N it then taps entry N and prints what the QQ or WeChat app received; with
 * -Dback=true it then presses back. Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHost {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("WX_APP_ID", System.getProperty("WX_APP_ID"))
                .putExtra("QQ_APP_ID", System.getProperty("QQ_APP_ID"))
                .putExtra("bitmap", Files.readAllBytes(Paths.get(System.getProperty("image"))))
                .putExtra("title", System.getProperty("title"))
                .putExtra("content", System.getProperty("content"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gv_share);
        // Uses getCount, the adapter's item count, so every entry is printed even if its cell was
        // not laid out.
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("entry " + (i + 1) + ": " + ((ShareItem) grid.getItemAtPosition(i)).getLabel());
        }
        // The first entry's content holds the saved file's path as imageUrl. Null content means
        // the image could not be saved.
        ShareContent qq = ((ShareItem) grid.getItemAtPosition(0)).getShareInfo();
        System.out.println("image saved as: " + (qq == null ? "(not saved, no share content)" : qq.getImageUrl()));
        if (System.getProperty("tap") != null) {
            // tap is 1-based to match the printed entry numbers, so -Dtap=3 taps position 2. A
            // value that is not a number makes parseInt throw.
            int position = Integer.parseInt(System.getProperty("tap")) - 1;
            grid.performItemClick(grid.getChildAt(position), position, position);
            // Reads the next started activity, which is expected to include the QQ entries'
            // intents started for a result. If nothing was started it is null and the print
            // throws.
            Intent sent = shadowOf(activity).getNextStartedActivity();
            System.out.println("tapped " + ((ShareItem) grid.getItemAtPosition(position)).getLabel() + ": " + sent.getPackage() + " received " + sent.getExtras());
        }
        // Boolean.getBoolean is true only when the property is the text true, in any case, so any
        // other value or no value skips this step.
        if (Boolean.getBoolean("back")) {
            activity.onBackPressed();
            // Idling the main looper runs the work posted by back, so the printed finishing state
            // reflects the end of the slide-out.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("back: the sheet slid out, activity finishing = " + activity.isFinishing());
        }
    }
}

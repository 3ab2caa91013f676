/*
 * Checks both ways of closing the share sheet, back and a tap on the gray overlay. The activity
 * must keep running until the main looper runs its pending work, and must be finishing afterwards.
 */
package com.dorrodor.plugin.share;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloseSheetTest {
    /**
     * The first assert proves that finishing is delayed rather than immediate. Idling the main
     * looper runs the posted work, after which the activity must be finishing.
     */
    private static void assertFinishesAfterTheSlideOut(MainActivity activity) {
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backSlidesTheSheetOutThenFinishes() {
        MainActivity activity = MainActivityTest.launch();
        activity.onBackPressed();
        assertFinishesAfterTheSlideOut(activity);
    }

    @Test
    public void tapOnTheOverlaySlidesTheSheetOutThenFinishes() {
        MainActivity activity = MainActivityTest.launch();
        activity.findViewById(R.id.v_gray).performClick();
        assertFinishesAfterTheSlideOut(activity);
    }
}

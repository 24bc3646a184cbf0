/*
 * Drives the tutorial screen under Robolectric and checks TutorialConfig's colour handling. Three
 * clicks on next move the pager to page index 3. On that page the bottom bar is gone and the done
 * view shows, and the go button finishes the activity. A separate test checks that a colour array
 * shorter than the page count is padded with zeros.
 */
package com.dramerix.vaccine.patient.module.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvalin.hs.healthcloud.common.view.tutorial.TutorialConfig;
import com.dramerix.vaccine.patient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void nextPagesToTheLastPageWhoseButtonLeaves() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.next).performClick();
            // Runs whatever the click left queued on the main looper, so each page change lands
            // before the next click or the assertions.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, pager.getCurrentItem());
        // On the last page the shared bottom bar is hidden and the done view takes its place.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.done).getVisibility());
        activity.findViewById(R.id.btn_go).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortColourArrayFillsOnlyTheFirstPages() {
        TutorialConfig config = new TutorialConfig(4);
        config.setBackgroundColors(new int[]{R.color.bc1});
        // With four pages and one colour given, the result still has length 4: the given colour at
        // index 0, then 0 for pages 1 to 3.
        assertArrayEquals(new int[]{R.color.bc1, 0, 0, 0}, config.getBackgroundColors());
    }
}

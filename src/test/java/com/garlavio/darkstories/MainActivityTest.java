/*
 * Robolectric tests of the home screen across repeated launches. launchUntil builds successive
 * MainActivity instances and counts them in a per-test field, so a test can jump to the launch it
 * needs while the stored overlay state carries from one launch to the next. The tests check the
 * two-column grid of 23 titles, the how-to-play overlay on first launch and from the menu, and the
 * menu link. They also check the launch schedule of the rate and support overlays and how each of
 * their buttons hides or stops them.
 */
package com.garlavio.darkstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so the count restarts at zero in every test.
     */
    private int launches;

    /** Launches MainActivity on the same preferences until its given launch, and returns that one. */
    private MainActivity launchUntil(int launch) {
        MainActivity activity = null;
        // Only launches past the count are built: after launch 3, launchUntil(13) builds launches
        // 4 to 13 and returns the thirteenth, and a number already reached returns null.
        while (launches < launch) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            launches++;
        }
        return activity;
    }

    private static boolean shown(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void gridShowsEveryStoryTitleInTwoColumns() {
        MainActivity activity = launchUntil(1);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.dark_stories);
        assertEquals(23, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Each child is cast straight to TextView, so the cell layout's root has to be the title
        // view itself.
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        View third = grid.getChildAt(2);
        assertEquals(activity.getString(R.string.first_story_title), ((TextView) first).getText().toString());
        assertEquals(activity.getString(R.string.second_story_title), ((TextView) second).getText().toString());
        assertEquals(activity.getString(R.string.third_story_title), ((TextView) third).getText().toString());
        // Same top, with the second further right and the third lower, means the items fill rows
        // of two, left to right.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());
        assertTrue(third.getTop() > first.getTop());
    }

    @Test
    public void howToPlayShowsOnFirstLaunchOnlyAndFromTheMenu() {
        MainActivity first = launchUntil(1);
        assertTrue(shown(first, R.id.rl_how_to_play));
        first.findViewById(R.id.done_how_to_play).performClick();
        assertFalse(shown(first, R.id.rl_how_to_play));

        // The second launch shows no how-to-play overlay on its own, so what the first launch
        // stored decides this.
        MainActivity second = launchUntil(2);
        assertFalse(shown(second, R.id.rl_how_to_play));
        shadowOf(second).clickMenuItem(R.id.howToPlay);
        assertTrue(shown(second, R.id.rl_how_to_play));
        second.findViewById(R.id.v_grey_transparent_how_to_play).performClick();
        assertFalse(shown(second, R.id.rl_how_to_play));

        shadowOf(second).clickMenuItem(R.id.howToPlay);
        second.onBackPressed();
        assertFalse(shown(second, R.id.rl_how_to_play));
        assertFalse(second.isFinishing());
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void helpToImproveOpensTheLink() {
        MainActivity activity = launchUntil(1);
        shadowOf(activity).clickMenuItem(R.id.helpToImprove);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(activity.getString(R.string.link_facebook), intent.getDataString());
    }

    @Test
    public void overlaysCountLaunchesAndCancelOrBackdropOnlyHide() {
        List<Integer> rate = new ArrayList<Integer>();
        List<Integer> support = new ArrayList<Integer>();
        // Every launch from 1 to 31 is visited, so each showing is recorded. The first showing of
        // each overlay is closed with its cancel button and later ones with its view button. The
        // expected lists prove neither stops the overlay for good: rate returns every ten launches
        // from 3, and support shows at 11 and then 31.
        for (int launch = 1; launch <= 31; launch++) {
            MainActivity activity = launchUntil(launch);
            if (shown(activity, R.id.dialog_rate)) {
                rate.add(launch);
                activity.findViewById(rate.size() == 1 ? R.id.dialog_rate_cancel : R.id.dialog_rate_view).performClick();
                assertFalse(shown(activity, R.id.dialog_rate));
            }
            if (shown(activity, R.id.dialog_support)) {
                support.add(launch);
                activity.findViewById(support.size() == 1 ? R.id.dialog_support_cancel : R.id.dialog_support_view).performClick();
                assertFalse(shown(activity, R.id.dialog_support));
            }
        }
        assertEquals(Arrays.asList(3, 13, 23), rate);
        assertEquals(Arrays.asList(11, 31), support);
    }

    @Test
    public void rateOpensTheStorePageAndStopsForGood() {
        MainActivity activity = launchUntil(3);
        activity.findViewById(R.id.dialog_rate_rate).performClick();
        assertFalse(shown(activity, R.id.dialog_rate));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.garlavio.darkstories", intent.getDataString());
        // Jumping to launch 13, the next slot in the schedule, shows that rating stopped the
        // overlay rather than only hiding it.
        assertFalse(shown(launchUntil(13), R.id.dialog_rate));
    }

    @Test
    public void sendOpensTheLinkAndStopsForGood() {
        MainActivity activity = launchUntil(11);
        activity.findViewById(R.id.dialog_support_send).performClick();
        assertFalse(shown(activity, R.id.dialog_support));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(activity.getString(R.string.link_facebook), intent.getDataString());
        assertFalse(shown(launchUntil(31), R.id.dialog_support));
    }

    @Test
    public void neverStopsEachOverlayForGood() {
        // The rate overlay's never button is pressed on launch 3 before moving on to 11, so both
        // stops are checked together at their next slots, 13 and 31.
        launchUntil(3).findViewById(R.id.dialog_rate_never).performClick();
        MainActivity activity = launchUntil(11);
        activity.findViewById(R.id.dialog_support_never).performClick();
        assertFalse(shown(activity, R.id.dialog_support));
        assertFalse(shown(launchUntil(13), R.id.dialog_rate));
        assertFalse(shown(launchUntil(31), R.id.dialog_support));
    }
}

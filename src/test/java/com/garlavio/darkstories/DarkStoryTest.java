/*
 * Robolectric tests of the story screen, each reaching it the way a user does: a tap on the second
 * grid cell of MainActivity, whose recorded intent then builds DarkStory. They check that the
 * tapped story's three texts arrive and that the solution overlay starts hidden. They check that
 * the done button, the backdrop or back can close that overlay, and that back with no overlay, or
 * the up arrow, finishes the screen.
 */
package com.garlavio.darkstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DarkStoryTest {

    /** Taps the second cell of the home grid and starts the story screen it asks for. */
    private DarkStory openSecondStory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.dark_stories)).getChildAt(1).performClick();
        // Robolectric only records the started intent, so the story screen is built by hand from
        // it; this is how the adapter's extras reach DarkStory.
        return Robolectric.buildActivity(DarkStory.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(DarkStory story, int id) {
        return ((TextView) story.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingACellOpensItsStoryWithTheSolutionHidden() {
        DarkStory story = openSecondStory();
        assertEquals(story.getString(R.string.second_story_title), text(story, R.id.title_of_item));
        assertEquals(story.getString(R.string.second_story_description), text(story, R.id.description_of_item));
        // The solution text is already set even though its overlay stays GONE until tapped.
        assertEquals(story.getString(R.string.second_story_solution), text(story, R.id.solution_of_item));
        assertEquals(View.GONE, story.findViewById(R.id.rl_dialog).getVisibility());
    }

    @Test
    public void solutionOverlayShowsAndHidesBeforeBackLeaves() {
        DarkStory story = openSecondStory();
        View dialog = story.findViewById(R.id.rl_dialog);
        story.findViewById(R.id.rl_solution).performClick();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        story.findViewById(R.id.done).performClick();
        assertEquals(View.GONE, dialog.getVisibility());

        story.findViewById(R.id.rl_solution).performClick();
        story.findViewById(R.id.v_grey_transparent).performClick();
        assertEquals(View.GONE, dialog.getVisibility());

        // Back first closes the open overlay without finishing; only a second back, with the
        // overlay gone, finishes the screen.
        story.findViewById(R.id.rl_solution).performClick();
        story.onBackPressed();
        assertEquals(View.GONE, dialog.getVisibility());
        assertFalse(story.isFinishing());
        story.onBackPressed();
        assertTrue(story.isFinishing());
    }

    @Test
    public void upArrowLeavesTheStory() {
        DarkStory story = openSecondStory();
        shadowOf(story).clickMenuItem(android.R.id.home);
        assertTrue(story.isFinishing());
    }
}

/*
 * Checks the home screen built by MainActivity: each of the eight cards shows its category name as
 * its first child, and a click starts the category screen with the site link, a category number
 * and the starting "next" value.
 */
package com.quarevex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.Activity.CategoreyActivity;
import com.Activity.MainActivity;
import com.Activity.VideoZoneActivity;
import com.video.hd.hindi.bollywood.movie.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly built
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final int[] cards = {R.id.hindiMovie, R.id.oldhindimovie, R.id.videozone, R.id.southindianmovie,
            R.id.tamilMovie, R.id.kannadmovie, R.id.telugumovie, R.id.trailorzone};

    @Test
    public void launcherShowsTheEightCategoryCards() {
        String[] names = {"Hindi Movies", "Old Hindi Movies", "Video Zone", "South Indian Movies",
                "Tamil Movies", "Kannad Movies", "Telugu Movies", "Trailer Zone"};
        for (int i = 0; i < cards.length; i++) {
            CardView card = activity.findViewById(cards[i]);
            assertEquals(names[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void aCardOpensItsCategory() {
        // Category numbers by card position; Video Zone and South Indian Movies both send category
        // 3.
        int[] categories = {1, 2, 3, 3, 4, 5, 6, 7};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            // Robolectric queues started intents instead of launching them; each click's intent is
            // taken off the queue before the next click.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Only the Video Zone card opens the VideoZoneActivity subclass; every other card
            // opens CategoreyActivity.
            Class<?> screen = cards[i] == R.id.videozone ? VideoZoneActivity.class : CategoreyActivity.class;
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals("http://movies.example/get_all_movie.php", intent.getStringExtra("Link"));
            assertEquals(categories[i], intent.getIntExtra("category", 0));
            assertEquals(99999, intent.getIntExtra("next", 0));
        }
    }
}

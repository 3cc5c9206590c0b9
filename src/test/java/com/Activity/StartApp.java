/*
 * Drives the real activities under Robolectric without asserting anything: it builds MainActivity,
 * optionally follows one card's click into the activity it starts, lets the main looper run, then
 * prints the visible texts of the decor view and renders it to a PNG.
 */
package com.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: `mvn test -Dtest=StartApp`. It launches the
 * launcher activity, prints the texts on the screen and saves a picture of it as target/screen.png.
 * With -Dcard=ID (a card's id, such as hindiMovie) it then taps that card and does the same for
 * the screen that opens, after giving the movie site five seconds to answer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String card = System.getProperty("card");
        if (card != null) {
            // The card is looked up by resource name in the app's package; a name the app does not
            // define gives id 0.
            activity.findViewById(activity.getResources().getIdentifier(card, "id", activity.getPackageName()))
                    .performClick();
            // Robolectric records the started intent instead of launching it, so the activity is
            // built here by hand from that same intent and its extras.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Fifty rounds of 100 ms real sleep for background threads plus 100 ms of looper time
            // for their posted results: about five seconds in all.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        // Runs whatever is still queued, so the screen is drawn with the latest posted results.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    private static void printTexts(View view) {
        // Only shown TextViews print, so one inside a hidden parent is skipped; subclasses such as
        // Button count as text too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Runs the list screens against a local HTTP server that is started once for the class and reached
 * through the JVM's proxy properties, so the app keeps its site URLs. Each test opens a screen the
 * way a card click does. It then waits by alternately sleeping and advancing the main looper until
 * work posted back from network and image threads has landed. Assertions read the RecyclerView
 * adapter, the SQLite cache through a fresh DatabaseHandler, the shared dataholder, shown dialogs
 * and the adapter's photo cache.
 */
package com.quarevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Activity.MainActivity;
import com.belririo.ParseJSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.cjj.MaterialRefreshLayout;
import com.database.DatabaseHandler;
import com.dataholder;
import com.sun.net.httpserver.HttpServer;
import com.video.hd.hindi.bollywood.movie.R;

import endlessrecyclerview.ContactAdapter;
import imgaetheme.DetailActivityL;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import site.MovieSite;

/**
 * The movie list, its paging, detail and push against the stand-in movie site (stubs/site), which
 * the proxy setting points the app's requests at. Category 1 has 12 movies (no 1 to 12); category 2
 * has 5 (no 13 to 15, 18 and 19), and the site no longer has the videos of no 14 and 15.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieListTest {
    private static HttpServer site;
    private Activity screen;
    private RecyclerView list;

    @BeforeClass
    public static void startSite() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back through getAddress.
        site = MovieSite.start(0);
        // Java's default proxy selector reads these properties when a connection opens, so HTTP
        // requests made through it go to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
    }

    @AfterClass
    public static void stopSite() {
        site.stop(0);
    }

    /**
     * Glide keeps itself in a static field: a new app in each test needs a new one. A test that
     * cut the way to the site gets it back.
     */
    @After
    public void tearDown() {
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
    }

    /** Taps a home card and opens the screen it starts, as the app does. */
    private void open(int card) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh home is built for each call, so the intent read next is the one this click
        // started.
        home.findViewById(card).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built with the card's intent, so the screen gets the same extras the home card put.
        screen = Robolectric.buildActivity(screenOf(intent), intent).setup().get();
        list = screen.findViewById(R.id.recycler_view);
    }

    private static Class<? extends Activity> screenOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 25 ms real sleep plus 50 ms of looper time: about five seconds of
        // wall time before giving up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more after the loop, so running out of rounds fails with "timed out"
        // instead of passing.
        assertTrue("timed out", done.getAsBoolean());
    }

    private int rows() {
        // -1 means no adapter yet, which no expected count matches.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private View row(int position) throws InterruptedException {
        // A view holder exists only once the row is laid out and bound, so this waits for that.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ArrayList<HashMap<String, String>> cached(int category) {
        // Reads the database on every call, so it sees rows the screen has saved since.
        return new DatabaseHandler(RuntimeEnvironment.getApplication()).getfilteredMovie(category);
    }

    private static String numbers(ArrayList<HashMap<String, String>> movies) {
        StringBuilder numbers = new StringBuilder();
        for (HashMap<String, String> movie : movies) {
            numbers.append(movie.get(ParseJSON.Key_Video_Num)).append(' ');
        }
        return numbers.toString().trim();
    }

    private void waitForThumbnail(View row) throws InterruptedException {
        ImageView image = row.findViewById(R.id.image);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    private static Bitmap thumbnail(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    private static long volleyThreads() {
        // Counts Volley's network dispatcher threads by class name; an unchanged count shows that
        // later page requests started no new request queue.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getClass().getName().equals("com.android.volley.NetworkDispatcher")).count();
    }

    @Test
    public void firstPageIsFetchedUnderADialogSavedAndListed() throws Exception {
        open(R.id.hindiMovie);
        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Please wait...", shadowOf((ProgressDialog) dialog).getMessage().toString());

        // Only the first page of ten arrives, no 12 down to 3, as the cached numbers confirm.
        waitUntil(() -> rows() == 10);
        assertFalse(dialog.isShowing());
        assertEquals("12 11 10 9 8 7 6 5 4 3", numbers(cached(1)));
        View row = row(0);
        TextView name = row.findViewById(R.id.text);
        assertEquals("Jeevan Dhara", name.getText().toString());
        assertEquals("A new film, part 12.", ((TextView) row.findViewById(R.id.description)).getText().toString());
        // A typeface other than the default shows the row's title was given its own font.
        assertNotEquals(Typeface.DEFAULT, name.getTypeface());
        waitForThumbnail(row);
    }

    @Test
    public void aCachedCategorySavesNewerMoviesThenFetchesTheFirstPageAgain() throws Exception {
        HashMap<String, String> oldest = new HashMap<>();
        // Preloads only no 1 of category 1, so the newest cached number is 1 when the screen
        // opens.
        String[] values = {"1", "2026-02-03", "Dil Ki Raah", "v01", "A new film, part 1.", "103 min", "1"};
        String[] keys = {"no", "date", "name", "url", "detail", "dur", "category"};
        for (int i = 0; i < keys.length; i++) {
            oldest.put(keys[i], values[i]);
        }
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addMovie(oldest);

        open(R.id.hindiMovie);
        // No 2 comes only from newaddedmovie.php, asked from the newest cached "no"; the first page
        // ends at no 3.
        waitUntil(() -> cached(1).size() == 12 && rows() == 10);
        // The rows show the fetched first page, not the cache, so no 2 and 1 are in the database
        // but not in the list.
        assertEquals("12 11 10 9 8 7 6 5 4 3", numbers(dataholder.getAllmoviedata()));
    }

    @Test
    public void withTheSiteDownACachedCategoryIsListedAndTheDialogCloses() throws Exception {
        open(R.id.hindiMovie);
        waitUntil(() -> rows() == 10);
        // Started again with no way to the site: the thumbnails come from Glide's disk cache.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so
        // every request through the proxy is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }

        open(R.id.hindiMovie);
        waitUntil(() -> rows() == 10 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilThereIsNoEntry() throws Exception {
        open(R.id.hindiMovie);
        waitUntil(() -> rows() == 10);
        long threads = volleyThreads();
        // Reaching the last row asks for the next page from no 3, which brings only no 2 and 1.
        list.scrollToPosition(9);
        waitUntil(() -> rows() == 12);
        assertEquals("12 11 10 9 8 7 6 5 4 3 2 1", numbers(dataholder.getAllmoviedata()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The next page, asked from no 1, has no entry: its dialog closes and the list stays.
        int shown = ShadowDialog.getShownDialogs().size();
        list.scrollToPosition(11);
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(12, rows());
        // The thread count taken before any paging must not have grown.
        assertEquals(threads, volleyThreads());

        // Up and down again at once: the rows on the way are recycled before their thumbnails
        // arrive, and a late thumbnail must not land in a row that shows another movie by then.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // Waits until ContactAdapter's static sPhotoCache holds 12 entries, as many as the list
        // has rows.
        waitUntil(() -> ContactAdapter.sPhotoCache.size() == 12);
        row(11).performClick();
        // The tap puts the row's bitmap in dataholder; it must equal what the row shows, so no
        // late thumbnail was left there.
        assertTrue(dataholder.getBitmap().sameAs(thumbnail(row(11))));
    }

    @Test
    public void aPullEndsTheRefreshAtOnce() throws Exception {
        open(R.id.hindiMovie);
        waitUntil(() -> rows() == 10);
        MaterialRefreshLayout refresh = screen.findViewById(R.id.pullToRefresh);
        long time = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 300 and an up, all with one timestamp, make a 290 px pull
        // from the top.
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 300, 0));
        // The spinner is the layout's last child; being GONE right after the up means the screen
        // ended the refresh inside onRefresh.
        View spinner = refresh.getChildAt(refresh.getChildCount() - 1);
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(10, rows());
    }

    @Test
    public void moviesWhoseThumbnailsFailAreDroppedFromListAndCache() throws Exception {
        // One thumbnail at a time, in the order the rows come into view.
        Glide.setup(new GlideBuilder(RuntimeEnvironment.getApplication()).setResizeService(Executors.newSingleThreadExecutor()));
        open(R.id.oldhindimovie);
        // Category 2 has five movies, fewer than a page, so all of them arrive together: no 19,
        // 18, 15, 14 and 13.
        waitUntil(() -> rows() == 5);
        waitForThumbnail(row(0));
        // No 15 and 14 come into view together: no 15 fails first, then no 14 after it has moved up.
        list.scrollBy(0, 2 * row(0).getHeight());
        // Each failed thumbnail removes its movie, so five rows become three, and both the list
        // and the database lose no 15 and 14.
        waitUntil(() -> rows() == 3);
        assertEquals("19 18 13", numbers(dataholder.getAllmoviedata()));
        assertEquals("19 18 13", numbers(cached(2)));
    }

    @Test
    public void tappingARowOpensItsDetail() throws Exception {
        open(R.id.hindiMovie);
        waitUntil(() -> rows() == 10);
        View row = row(0);
        waitForThumbnail(row);
        // Waiting for the thumbnail first means the click has a bitmap to hand to dataholder.
        row.performClick();

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailActivityL.class.getName(), intent.getComponent().getClassName());
        DetailActivityL detail = Robolectric.buildActivity(DetailActivityL.class, intent).setup().get();
        assertEquals("Jeevan Dhara", ((TextView) detail.findViewById(R.id.text)).getText().toString());
        assertEquals("A new film, part 12.", ((TextView) detail.findViewById(R.id.description)).getText().toString());
        ImageView photo = detail.findViewById(R.id.image);
        assertEquals("photo_hero", photo.getTransitionName());
        assertNotNull(dataholder.getBitmap());
        // The detail image is the bitmap handed over through dataholder, not the intent's "photo"
        // drawable.
        assertEquals(dataholder.getBitmap(), ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void thePushButtonLoadsThePushAddressInTheRow() throws Exception {
        open(R.id.hindiMovie);
        waitUntil(() -> rows() == 10);
        View row = row(0);
        // The push button loads a URL built from the row's name, detail and url, percent-encoded,
        // into the row's own WebView.
        row.findViewById(R.id.push).performClick();
        WebView webview = row.findViewById(R.id.webview);
        assertEquals("http://push-service.example/firebase/?title=Jeevan%20Dhara&message=A%20new%20film%2C%20part%2012."
                + "&textr=v12&push_type=topic", shadowOf(webview).getLastLoadedUrl());
        assertTrue(webview.getSettings().getJavaScriptEnabled());
    }
}

/*
 * Checks DatabaseHandler through Robolectric's application: category filtering, numeric
 * newest-first order, replacement on a repeated "no" and deletion by number. The expected lists
 * rely on each test starting with no rows.
 */
package com.database;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    /**
     * Every value is a string, as the handler stores and returns them; date and duration are
     * fixed, while url and detail are derived from no and name.
     */
    private static HashMap<String, String> movie(String no, String name, String category) {
        HashMap<String, String> movie = new HashMap<>();
        movie.put("no", no);
        movie.put("date", "2026-01-01");
        movie.put("name", name);
        movie.put("url", "v" + no);
        movie.put("detail", "About " + name);
        movie.put("dur", "120 min");
        movie.put("category", category);
        return movie;
    }

    private static String names(ArrayList<HashMap<String, String>> movies) {
        StringBuilder names = new StringBuilder();
        for (HashMap<String, String> movie : movies) {
            names.append(movie.get("name")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void aCategoryGivesOnlyItsMoviesNewestFirstByNumber() {
        db.addMovie(movie("9", "Nine", "1"));
        db.addMovie(movie("100", "Hundred", "1"));
        db.addMovie(movie("50", "Fifty", "2"));
        db.addMovie(movie("10", "Ten", "1"));

        // As text, descending order would give 9, 100, 10; expecting Hundred Ten Nine proves the
        // order is numeric, and Fifty of category 2 is left out.
        assertEquals("Hundred Ten Nine", names(db.getfilteredMovie(1)));
        // Comparing whole maps checks that every column, the integer ones included, comes back as
        // the string that was saved.
        assertEquals(movie("50", "Fifty", "2"), db.getfilteredMovie(2).get(0));
    }

    @Test
    public void aMovieSavedAgainStaysOneRowAndDeleteRemovesOnlyIt() {
        db.addMovie(movie("7", "Seven", "1"));
        db.addMovie(movie("8", "Eight", "1"));
        // Saving no 7 again replaces its row, so only the newer name is listed, still below Eight
        // by number.
        db.addMovie(movie("7", "Seven again", "1"));
        assertEquals("Eight Seven again", names(db.getfilteredMovie(1)));

        // The map given to deleteMovie only needs the same "no" as the stored row.
        db.deleteMovie(movie("7", "Seven again", "1"));
        assertEquals("Eight", names(db.getfilteredMovie(1)));
    }
}

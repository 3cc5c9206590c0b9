/*
 * Static fields let one screen hand data to the next without putting it in an intent: whatever a
 * setter stores before a screen starts is what that screen's getter reads, and it stays until
 * overwritten or the process ends.
 */
package com;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the screens share: the movie list now shown (the same list object, not a copy) and the
 * movie that was tapped, with its title, description and thumbnail, for the detail screen.
 */
public class dataholder {
    private static ArrayList<HashMap<String, String>> allmoviedata;
    private static HashMap<String, String> selectedMovie;
    private static String title;
    private static String description;
    /**
     * The Bitmap object itself, which DetailActivity shows in place of its default drawable
     * whenever it is not null.
     */
    private static Bitmap bitmap;

    public static ArrayList<HashMap<String, String>> getAllmoviedata() {
        return allmoviedata;
    }

    public static void setAllmoviedata(ArrayList<HashMap<String, String>> allmoviedata) {
        dataholder.allmoviedata = allmoviedata;
    }

    public static void setSelectedMovie(HashMap<String, String> selectedMovie) {
        dataholder.selectedMovie = selectedMovie;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        dataholder.title = title;
    }

    public static String getDescription() {
        return description;
    }

    public static void setDescription(String description) {
        dataholder.description = description;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        dataholder.bitmap = bitmap;
    }
}

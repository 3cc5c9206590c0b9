/*
 * Keeps fetched movies in one SQLite table and reads them back per category as the string maps the
 * rest of the app passes around. addMovie writes a map column by column, getfilteredMovie rebuilds
 * maps in KEYS order, and deleteMovie removes a row by its number. All three open the database
 * through SQLiteOpenHelper, which creates the table on first use.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

import static com.belririo.ParseJSON.Key_CategoreyType;
import static com.belririo.ParseJSON.Key_Date;
import static com.belririo.ParseJSON.Key_Detail;
import static com.belririo.ParseJSON.Key_Duration;
import static com.belririo.ParseJSON.Key_Image_Url;
import static com.belririo.ParseJSON.Key_Movie_Name;
import static com.belririo.ParseJSON.Key_Video_Num;

/**
 * The movie cache: one row a movie, keyed by its "no", with the keys of ParseJSON as columns.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "movies.db";
    private static final String TABLE_MOVIES = "movies";
    /**
     * Column order for both writing and reading: getfilteredMovie reads cursor column i as
     * KEYS[i], so this array and the query's projection must stay aligned.
     */
    private static final String[] KEYS = {Key_Video_Num, Key_Date, Key_Movie_Name, Key_Image_Url,
            Key_Detail, Key_Duration, Key_CategoreyType};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With "no" as the INTEGER PRIMARY KEY, a number saved as text such as "100" is stored as
        // an integer, so DESC gives 100, 10, 9 rather than text order.
        db.execSQL("CREATE TABLE " + TABLE_MOVIES + " (" + Key_Video_Num + " INTEGER PRIMARY KEY, "
                + Key_Date + " TEXT, " + Key_Movie_Name + " TEXT, " + Key_Image_Url + " TEXT, "
                + Key_Detail + " TEXT, " + Key_Duration + " TEXT, " + Key_CategoreyType + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves a movie; one saved again replaces its row. */
    public void addMovie(HashMap<String, String> movie) {
        ContentValues values = new ContentValues();
        for (String key : KEYS) {
            // A key the map lacks is stored as NULL.
            values.put(key, movie.get(key));
        }
        // CONFLICT_REPLACE drops the row with the same "no" before inserting, so a movie saved
        // again keeps one row holding the new values.
        getWritableDatabase().insertWithOnConflict(TABLE_MOVIES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The category's movies, newest ("no" highest) first. */
    public ArrayList<HashMap<String, String>> getfilteredMovie(int category) {
        ArrayList<HashMap<String, String>> movies = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_MOVIES, KEYS, Key_CategoreyType + " = ?",
                new String[]{String.valueOf(category)}, null, null, Key_Video_Num + " DESC");
        while (cursor.moveToNext()) {
            HashMap<String, String> movie = new HashMap<>();
            for (int i = 0; i < KEYS.length; i++) {
                // getString gives the integer columns back as text too, such as "12", so every
                // value is a String like the saved maps.
                movie.put(KEYS[i], cursor.getString(i));
            }
            movies.add(movie);
        }
        cursor.close();
        return movies;
    }

    public void deleteMovie(HashMap<String, String> movie) {
        // Only the map's "no" is used; its other values need not match the stored row.
        getWritableDatabase().delete(TABLE_MOVIES, Key_Video_Num + " = ?", new String[]{movie.get(Key_Video_Num)});
    }
}

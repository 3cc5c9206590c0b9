/*
 * Turns a JSON text into a list of movie rows, each a string map keyed by the constants below, and
 * can store every row in the database as it goes. The constructor only keeps the text; nothing is
 * parsed until parseJSON is called. Rows build up in moviearray, so calling parseJSON twice on one
 * instance adds every row twice.
 */
package com.belririo;

import android.content.Context;
import android.util.Log;

import com.database.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class ParseJSON {

    /**
     * Each key is used both to read a field from a JSON element and to store that value in the row
     * map, so JSON field names and map keys are always the same.
     */
    public static final String Key_Video_Num = "no";
    public static final String Key_Date = "date";
    public static final String Key_Movie_Name = "name";
    public static final String Key_Image_Url = "url";
    public static final String Key_Detail= "detail";
    public static final String Key_Duration= "dur";
    public static final String Key_CategoreyType= "category";

    /**
     * Name of the top-level array that holds the movie objects.
     */
    public static final String JSON_ARRAY="rajanr";

    /**
     * Keeps rows from every parseJSON call on this instance and is returned as is, so callers
     * share this one list.
     */
    public ArrayList<HashMap<String, String>> moviearray = new ArrayList<HashMap<String, String>>();



    private JSONArray users = null;
    private String jsonjaan;

    public ParseJSON(String json){
        this.jsonjaan = json;
    }

    public ArrayList<HashMap<String, String>>  parseJSON(Context context,Boolean databasesave){
        JSONObject jsonObject=null;
        try {
            jsonObject = new JSONObject(jsonjaan);
            Log.e("ajayyyyyyyyyyyyyy",""+jsonObject);
            users = jsonObject.getJSONArray(JSON_ARRAY);

            DatabaseHandler db=new DatabaseHandler(context);

            // Each element must have all seven keys. A missing key makes getString throw, which
            // ends the loop early but keeps the rows already added and saved.
            for(int i=0;i<users.length();i++){
                JSONObject jo = users.getJSONObject(i);

                HashMap<String, String> contact = new HashMap<>();
                contact.put(Key_Video_Num, jo.getString(Key_Video_Num));
                contact.put(Key_Date,jo.getString(Key_Date));
                contact.put(Key_Movie_Name, jo.getString(Key_Movie_Name));
                contact.put(Key_Image_Url, jo.getString(Key_Image_Url));
                contact.put(Key_Detail, jo.getString(Key_Detail));
                contact.put(Key_Duration, jo.getString(Key_Duration));
                contact.put(Key_CategoreyType, jo.getString(Key_CategoreyType));
                // A row is saved before it is added to the list. A null databasesave throws when
                // it is unboxed here.
                if(databasesave){
                db.addMovie(contact);
                }
                this.moviearray.add(contact);

            }

        } catch (JSONException e) {
            // Parse errors are only printed, and the rows collected so far are still returned. If
            // the top-level object or array is malformed, the list is empty.
            e.printStackTrace();
        }
       return moviearray;
    }





}

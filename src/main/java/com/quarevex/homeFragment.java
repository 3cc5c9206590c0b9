/*
 * Shows one category's movies in a paged `RecyclerView`, using rows cached in a local database and
 * rows fetched over HTTP. `onCreate` reads the category's cached rows into `dataholder` and builds
 * the first-page `URL`. If no rows are cached, `onCreateView` requests that page. If rows are
 * cached, it first asks the new-movies endpoint for entries after the first cached row, rereads
 * the database, and then binds the adapter, which requests the first page again. Reaching the end
 * of the list fires `onLoadMore`, which requests the rows after the last row's number and appends
 * them. The list in `dataholder`, the static `contactAdapter`, the mutable `URL` and one Volley
 * queue are shared by all these callbacks.
 */
package com.quarevex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.database.DatabaseHandler;
import com.dataholder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.belririo.ParseJSON;
import com.video.hd.hindi.bollywood.movie.R;

import endlessrecyclerview.ContactAdapter;
import endlessrecyclerview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class homeFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARg_URL = "url";
    private static final String ARG_CATNUM = "categoreynum";
    private static final String ARG_NEXTNUM = "nextnum";
    /**
     * `contacts` holds the database rows for the category, and `movielist` points at the
     * `dataholder` list while a further page is appended.
     */
    ArrayList<HashMap<String, String>> movielist, contacts;
    private int position, categorynum, nextnum;
    private ProgressDialog pDialog;
    /**
     * `URL` is rewritten by every `onLoadMore`, and `sendRequest` uses whatever value it holds at
     * the time of the call.
     */
    private String URL, lastmovienum, link;
    private boolean _hasLoadedOnce = false;
    DatabaseHandler db;
    /** One queue for all of this screen's requests, stopped when the screen is destroyed. */
    RequestQueue requestQueue;
    /**
     * Static, so a new adapter built in any of the bind paths replaces the one every other
     * reference sees.
     */
    public static ContactAdapter contactAdapter;
    RecyclerView recyclerView;
    private AdView mAdView;
    MaterialRefreshLayout refreshLayout;

    /**
     * All four values go into the arguments bundle and are read back in `onCreate`.
     */
    public static homeFragment newInstance(int position, String link, int Categoreynum, int nextnum) {
        homeFragment f = new homeFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString(ARg_URL, link);
        b.putInt(ARG_CATNUM, Categoreynum);
        b.putInt(ARG_NEXTNUM, nextnum);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHandler(getActivity());
        requestQueue = Volley.newRequestQueue(getActivity());
        position = getArguments().getInt(ARG_POSITION);
        link = getArguments().getString(ARg_URL);
        categorynum = getArguments().getInt(ARG_CATNUM);
        // Cached rows for this category become the shared list before any view or request exists.
        contacts = db.getfilteredMovie(categorynum);
        dataholder.setAllmoviedata(contacts);
        if (contacts.size() > 0) {
            lastmovienum = contacts.get(0).get("no");
        }
        nextnum = getArguments().getInt(ARG_NEXTNUM);
        // Example: with the movie endpoint as `link`, `categorynum` 4 and `nextnum` 99999, `URL`
        // ends in `get_all_movie.php?category=4&next=99999`.
        URL = link + "?category=" + categorynum + "&next=" + nextnum;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycleview_list, container, false);

        mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.pullToRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With an empty cache the first page is fetched directly; otherwise `pulltorefesh` runs,
        // and it needs at least one cached row.
        if (contacts.size() == 0) {
            // The request is queued before the dialog is built, which works because Volley
            // delivers responses on the main thread, and that can only happen after this method
            // returns and `pDialog` exists.
            sendRequest();
            lodingdialog();
            showpDialog();
        } else {
            pulltorefesh();
        }
        // A pull gesture only ends the refresh animation and does not fetch anything.
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        return view;

    }

    /**
     * Binds an adapter to the current shared list so cached rows show at once, then
     * `extraaddedfunctrion` fetches the first page, whose response `showJSON` binds in place of
     * this adapter.
     */
    private void loadingfunction() {
        contactAdapter = new ContactAdapter(recyclerView, dataholder.getAllmoviedata(), getActivity());
        recyclerView.setAdapter(contactAdapter);
        extraaddedfunctrion();

        contactAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The number of the last row currently shown becomes the `next` value for the
                // request.
                int i = checklastmovienumber();
                movielist = dataholder.getAllmoviedata();
                URL = link + "?category=" + categorynum + "&next=" + i;
                // A null row is inserted and removed straight away, so the adapter gets an insert
                // and then a remove notice and the list ends with the same size.
                movielist.add(null);
                contactAdapter.notifyItemInserted(movielist.size() - 1);
                movielist.remove(movielist.size() - 1);
                contactAdapter.notifyItemRemoved(movielist.size());

                // Request parameters travel in the query string even though the method is POST.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                // The server answers with this text when there are no more movies
                                if (response.contains("No entry found")) {

                                } else {

                                    ParseJSON pj = new ParseJSON(response);
                                    ArrayList<HashMap<String, String>> newmovielist = pj.parseJSON(getActivity(), true);

                                    // New rows are appended after the existing ones in the order
                                    // the parser returned them.
                                    for (int i = 0; i < newmovielist.size(); i++) {
                                        movielist.add(newmovielist.get(i));

                                    }
                                    dataholder.setAllmoviedata(movielist);
                                    contactAdapter.notifyDataSetChanged();
                                    // Tells the adapter the load has finished, so it can fire
                                    // `onLoadMore` again.
                                    contactAdapter.setLoaded();


                                }
                            }
                        },
                        new Response.ErrorListener() {
                            // On failure the list stays as it was and no dialog is touched.
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
                requestQueue.add(stringRequest);

            }
        });


    }

    /**
     * Refetches the first page with a progress dialog, in the same order as the empty-cache path.
     */
    private void extraaddedfunctrion() {

        sendRequest();
        lodingdialog();
        showpDialog();


    }

    /**
     * Builds a new dialog on each call and replaces the reference, so `hidepDialog` can only
     * dismiss the latest one.
     */
    public void lodingdialog() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);
    }

    private void showpDialog() {
        // Guards against calling `show` on a dialog that is already visible.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Fetches the page at `URL` and passes the body to `showJSON`.
     */
    private void sendRequest() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        showJSON(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error only the dialog is closed; the list and adapter stay unchanged.
                        hidepDialog();
                    }
                });
        requestQueue.add(stringRequest);
    }

    /**
     * Replaces the whole shared list with the parsed page, builds a new adapter over it, and sets
     * up paging in the same way as `loadingfunction`.
     */
    private void showJSON(String json) {


        ParseJSON pj = new ParseJSON(json);


        dataholder.setAllmoviedata(pj.parseJSON(getActivity(), true));
        contactAdapter = new ContactAdapter(recyclerView, dataholder.getAllmoviedata(), getActivity());
        recyclerView.setAdapter(contactAdapter);
        hidepDialog();
        contactAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                int i = checklastmovienumber();
                movielist = dataholder.getAllmoviedata();
                URL = link + "?category=" + categorynum + "&next=" + i;
                movielist.add(null);
                contactAdapter.notifyItemInserted(movielist.size() - 1);
                movielist.remove(movielist.size() - 1);
                contactAdapter.notifyItemRemoved(movielist.size());

                StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                if (response.contains("No entry found")) {

                                } else {

                                    ParseJSON pj = new ParseJSON(response);
                                    ArrayList<HashMap<String, String>> newmovielist = pj.parseJSON(getActivity(), true);

                                    for (int i = 0; i < newmovielist.size(); i++) {
                                        movielist.add(newmovielist.get(i));

                                    }
                                    dataholder.setAllmoviedata(movielist);


                                    contactAdapter.notifyDataSetChanged();
                                    contactAdapter.setLoaded();

                                }
                                // Hidden for both the empty answer and a parsed page.
                                hidepDialog();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                hidepDialog();

                            }
                        });
                requestQueue.add(stringRequest);
                // A load-more here shows a dialog, unlike the one in `loadingfunction`, and the
                // response or error callback dismisses it.
                lodingdialog();
                showpDialog();

            }
        });


    }

    /**
     * Example: with 3 rows whose last `no` is "57", this returns 57, so the next request asks for
     * `next=57`.
     */
    private int checklastmovienumber() {
        int i = dataholder.getAllmoviedata().size();
        // The value 12 is returned only if the lookup below throws the caught exception.
        int lastdigit = 12;
        try {
            lastdigit = Integer.parseInt(dataholder.getAllmoviedata().get(i - 1).get("no"));
        } catch (ArrayIndexOutOfBoundsException e) {

        }
        return lastdigit;
    }

    public void pulltorefesh() {
        // Example: for category 2 with a first cached row numbered 150, this asks for
        // `newaddedmovie.php?category=2&next=150`.
        String url = "http://movies.example/newaddedmovie.php?category=" + categorynum + "&next=" + dataholder.getAllmoviedata().get(0).get("no");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // With nothing new, the cached rows are still bound and the first page is
                        // still requested through `loadingfunction`.
                        if (response.contains("No entry found")) {
                            refreshLayout.finishRefresh();
                            loadingfunction();
                        } else {

                            ParseJSON pj = new ParseJSON(response);
                            // The parsed list is not kept; the rows shown next are read back from
                            // the database.
                            pj.parseJSON(getActivity(), true);
                            // This clears the list object that `onCreate` handed to `dataholder`
                            // before `contacts` is pointed at the freshly read rows.
                            contacts.clear();
                            contacts = db.getfilteredMovie(categorynum);
                            dataholder.setAllmoviedata(contacts);
                            refreshLayout.finishRefresh();
                            loadingfunction();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The cached rows are shown all the same.
                        loadingfunction();
                    }
                });
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still pending are no longer sent once the
        // fragment is destroyed.
        requestQueue.stop();
    }
}

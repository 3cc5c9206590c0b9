/*
 * Backs a RecyclerView of movie rows with endless scrolling: a null entry in the list is shown as
 * a loading spinner, and any other entry as a movie card. A scroll listener calls
 * OnLoadMoreListener once the last visible row is within five of the end, and makes no further
 * calls until setLoaded. Binding a card loads its thumbnail with Glide into a shared static cache.
 * A failed load removes that movie from both the list and the database. Tapping a row puts the
 * movie into dataholder and opens a detail screen.
 */
package endlessrecyclerview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.database.DatabaseHandler;
import com.dataholder;
import com.video.hd.hindi.bollywood.movie.R;

import imgaetheme.DetailActivity;
import imgaetheme.DetailActivityL;
import imgaetheme.ui.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import static com.belririo.ParseJSON.Key_Detail;
import static com.belririo.ParseJSON.Key_Movie_Name;
import static com.belririo.ParseJSON.Key_Video_Num;

@SuppressWarnings("NullableProblems")
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static and keyed by the parsed "no" field, so a row click can find the bitmap for its movie.
     * Each new adapter replaces the cache with an empty one.
     */
    public static SparseArray<Bitmap> sPhotoCache;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    RecyclerView recyclerView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * The caller's own list: rows are removed from it when a thumbnail fails to load, and a null
     * entry marks the loading row.
     */
    private ArrayList<HashMap<String, String>> moviedetails;
    private Activity activity;
    public DatabaseHandler db;

    public ContactAdapter(RecyclerView recyclerView, ArrayList<HashMap<String, String>> moviedetails, Activity activity) {
        this.recyclerView = recyclerView;
        this.moviedetails = moviedetails;
        this.activity = activity;
        sPhotoCache = new SparseArray<>();
        db = new DatabaseHandler(activity);

        // The RecyclerView must already have a LinearLayoutManager. Any other layout manager makes
        // this cast throw.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();

        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView,
                                           int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // Example: with 20 items and the last visible row at 15, 20 <= 15 + 5, so
                        // loading starts; at 14 it would not. isLoading stays true until
                        // setLoaded, so later scroll events do not call the listener again.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            isLoading = true;
                        }
                    }
                });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The caller adds a null entry to show the loading row while it fetches more.
        return moviedetails.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants leaves this null.
        RecyclerView.ViewHolder vh=null;
        if(viewType==VIEW_TYPE_ITEM){
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.video, parent, false);
            vh=new UserViewHolder(v);}
        else if(viewType==VIEW_TYPE_LOADING){
            View v = LayoutInflater.from(activity)
                    .inflate(R.layout.item_loading, parent, false);
            vh=new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row's own movie: removals shift the positions of the rows after it.
        final HashMap<String, String> movie = moviedetails.get(position);

        if(holder instanceof UserViewHolder) {
            final UserViewHolder userViewHolder = (UserViewHolder) holder;
            // Storing the bound movie lets the Glide callback check later whether this holder
            // still shows the same movie.
            userViewHolder.movie = movie;
            userViewHolder.tv.setText(moviedetails.get(position).get(Key_Movie_Name));
            userViewHolder.description.setText(moviedetails.get(position).get(Key_Detail));
            // The font is created from the assets again on every bind.
            Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "Station.ttf");
            userViewHolder.tv.setTypeface(myTypeface);
            userViewHolder.push.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View v) {
                Log.e("commin", "comming");
                // The title, detail and url values are percent-encoded, so spaces or ampersands in
                // them cannot split the query parameters. The request is sent by loading it in the
                // row's WebView, and the response is only shown there.
                String url="http://push-service.example/firebase/?title="+Uri.encode(movie.get(Key_Movie_Name))+"&message="+Uri.encode(movie.get(Key_Detail))+"&textr="+Uri.encode(movie.get("url"))+"&push_type=topic";
                userViewHolder.webview.setWebViewClient(new MyBrowser());
                userViewHolder.webview.getSettings().setLoadsImagesAutomatically(true);
                userViewHolder.webview.getSettings().setJavaScriptEnabled(true);
                userViewHolder.webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                userViewHolder.webview.loadUrl(url);
                Log.e("afd",userViewHolder.webview.getUrl());

            }
        });

            String ad = "http://img.youtube.com/vi/GDFUdMvacI0/0.jpg";
            String replace="GDFUdMvacI0";
            // The fixed video id in the thumbnail template is swapped for the row's url value, so
            // that field must hold just the id.
            String finalstring = ad.replace(replace, moviedetails.get(position).get("url"));
            Glide.with(activity).load(finalstring)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(1000,1000) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation  glideAnimation) {
                            // The bitmap is cached even when the holder has moved on, so a later
                            // click can still use it. parseInt needs a numeric "no" field, or this
                            // callback throws.
                            sPhotoCache.put(Integer.parseInt(movie.get(Key_Video_Num)),resource);
                            // A recycled holder may show another movie by now.
                            if (userViewHolder.movie == movie) {
                                userViewHolder.img.setImageBitmap(resource);
                                userViewHolder.imageBitmap=resource;
                            }

                        }
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e,errorDrawable);
                            try {

                                // The movie is looked up by object and not by the bound position,
                                // because earlier removals may have shifted its place. Any
                                // exception in this block is swallowed by the empty catch.
                                int index = moviedetails.indexOf(movie);
                                db.deleteMovie(movie);
                                moviedetails.remove(index);
                                notifyItemRemoved(index);
                                // Rebinding every row from index onward refreshes the positions
                                // the later rows captured.
                                notifyItemRangeChanged(index, moviedetails.size());}
                            catch (Exception e1){

                               }

                        }
                    });






        }else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The detail screen reads the movie, title, description and bitmap from
                // dataholder. The bitmap is null if the thumbnail has not loaded yet.
                dataholder.setSelectedMovie(movie);
                dataholder.setTitle(((TextView) v.findViewById(R.id.text)).getText().toString());
                dataholder.setDescription(((TextView) v.findViewById(R.id.description)).getText().toString());

                Bitmap bitmap = sPhotoCache.get(Integer.parseInt(movie.get(Key_Video_Num)));

                dataholder.setBitmap(bitmap);

                onclickintent(holder.itemView);
            }
        });

    }


     private void onclickintent(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, DetailActivity.class);
        // Always zero, so the pre-Lollipop path sends the raw on-screen top coordinate.
        int statusBarOffset = 0;
        // Title and description come from dataholder, which the click handler has just set.
        intent.putExtra("lat", 37.6329946)
                .putExtra("lng", -122.4938344)
                .putExtra("zoom", 14F)
                .putExtra("title", dataholder.getTitle())
                .putExtra("description", dataholder.getDescription())
                .putExtra("photo", R.drawable.loading);

        // Each branch sets its own detail activity and animation before starting it.
        if (Utils.hasLollipop()) {
            startActivityLollipop(view, intent);
        } else {
            startActivityGingerBread(view, intent, statusBarOffset);
        }

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return moviedetails == null ? 0
                : moviedetails.size();
    }

    /**
     * Holds the card views, the movie it is currently bound to, and that movie's loaded bitmap.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;
        public ImageView img;
        public TextView description;
        Bitmap imageBitmap;
        HashMap<String, String> movie;
        Button push;
        WebView webview;



        public UserViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.text);
            description = (TextView) view.findViewById(R.id.description);
            img = (ImageView) view.findViewById(R.id.image);
            push=(Button)view.findViewById(R.id.push);
            webview=(WebView)view.findViewById(R.id.webview);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Handles every link inside the same WebView instead of passing it to another app.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            Log.e("url is",url);

            return true;
        }
    }



    /**
     * The load-more handler must call this after adding rows, or no further loads are triggered.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Opens DetailActivityL and animates the card image as the shared element "photo_hero"; the
     * detail layout must use the same transition name.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void startActivityLollipop(View view, Intent intent) {
        intent.setClass(activity, DetailActivityL.class);
        ImageView hero = (ImageView) view.findViewById(R.id.image);
        ((ViewGroup) hero.getParent()).setTransitionGroup(false);
        ActivityOptions options =
                ActivityOptions.makeSceneTransitionAnimation(activity,
                        hero, "photo_hero");
        activity.startActivity(intent, options.toBundle());
    }


    /**
     * Sends the row's screen position and size so the detail screen can animate from them. It also
     * turns off the default window animation.
     */
    private void startActivityGingerBread(View view, Intent intent, int statusBarOffset) {
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        intent.putExtra("left", screenLocation[0])
                .putExtra("top", screenLocation[1] + statusBarOffset)
                .putExtra("width", view.getWidth())
                .putExtra("height", view.getHeight());
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }




}

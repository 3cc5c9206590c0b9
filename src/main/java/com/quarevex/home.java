/*
 * Shows a home menu of eight category cards and a banner ad, and opens a list screen for whichever
 * card is tapped. Every card shares one click listener, and `onClick` picks the target activity
 * and the extras from the tapped view's id. Each intent carries the same endpoint, a category
 * number and a fixed `next` value. An interstitial ad is loaded when the view is built and
 * reloaded each time it is closed, so the next tap can show a fresh one.
 */
package com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Activity.CategoreyActivity;
import com.Activity.VideoZoneActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.video.hd.hindi.bollywood.movie.R;

/**
 * Fragment that also acts as the click listener for its own cards.
 */
public class home extends Fragment implements View.OnClickListener{
    /**
     * Assigned in `onCreateView` from the inflated layout, so they are null until the view exists.
     */
    public CardView HindiMovie, OldHindiMovie, VideoZone, SouthIndianMovie, TamilMovie, KannadMovie, TeluguMovie, Trailorzone;
    private AdView mAdView;

    /**
     * Bundle key shared by `newInstance` (writer) and `onCreate` (reader).
     */
    private static final String ARG_POSITION = "position";
    private InterstitialAd mInterstitialAd;


    /**
     * Position passed in through `newInstance` and read back from the arguments.
     */
    private int position;

    /**
     * Puts the position in the arguments bundle rather than a field, so the value is still there
     * when the system re-creates the fragment.
     */
    public static home newInstance(int position) {
        home f = new home();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built by `newInstance`: without arguments,
        // `getArguments()` returns null and this call throws.
        position = getArguments().getInt(ARG_POSITION);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.homefragment, container, false);
        mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        HindiMovie= (CardView) view.findViewById(R.id.hindiMovie);
        OldHindiMovie= (CardView) view.findViewById(R.id.oldhindimovie);

        VideoZone= (CardView) view.findViewById(R.id.videozone);
        SouthIndianMovie= (CardView) view.findViewById(R.id.southindianmovie);
        TamilMovie= (CardView) view.findViewById(R.id.tamilMovie);
        KannadMovie= (CardView) view.findViewById(R.id.kannadmovie);
        TeluguMovie= (CardView) view.findViewById(R.id.telugumovie);
        Trailorzone= (CardView) view.findViewById(R.id.trailorzone);
        // One listener for all cards, so a new card needs an id case in `onClick` as well as a
        // `setOnClickListener` call.
        HindiMovie.setOnClickListener(this);
        OldHindiMovie.setOnClickListener(this);
        VideoZone.setOnClickListener(this);
        SouthIndianMovie.setOnClickListener(this);
        TamilMovie.setOnClickListener(this);
        KannadMovie.setOnClickListener(this);
        TeluguMovie.setOnClickListener(this);
        Trailorzone.setOnClickListener(this);
        // The interstitial is tied to the host activity, and its unit id comes from a string
        // resource.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstatial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // A shown interstitial cannot be shown again, so closing it starts loading a new one for a
        // later tap.
        mInterstitialAd.setAdListener( new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case fall through the switch and do nothing.
        int id=v.getId();
        switch(id){
            case R.id.hindiMovie:
                // Example: tapping the Hindi card opens `CategoreyActivity` with `Link` set to the
                // movie endpoint, `category` 1 and `next` 99999.
                Intent intent=new Intent(getActivity(), CategoreyActivity.class);
                intent.putExtra("Link", "http://movies.example/get_all_movie.php");
                intent.putExtra("category", 1);
                intent.putExtra("next", 99999);
                startActivity(intent);
                // The ad is shown only if loading has finished; otherwise the tap just opens the
                // screen with no ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.oldhindimovie:
                Intent intent1=new Intent(getActivity(), CategoreyActivity.class);
                intent1.putExtra("Link", "http://movies.example/get_all_movie.php");
                intent1.putExtra("category", 2);
                intent1.putExtra("next", 99999);
                startActivity(intent1);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            // The only case that opens `VideoZoneActivity` instead of `CategoreyActivity`.
            case R.id.videozone:
                Intent intent2=new Intent(getActivity(), VideoZoneActivity.class);
                intent2.putExtra("Link", "http://movies.example/get_all_movie.php");
                intent2.putExtra("category", 3);
                intent2.putExtra("next", 99999);
                startActivity(intent2);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            // Sends category 3, the same number as the video zone card, but to
            // `CategoreyActivity`.
            case R.id.southindianmovie:
                Intent intent3=new Intent(getActivity(), CategoreyActivity.class);
                intent3.putExtra("Link", "http://movies.example/get_all_movie.php");
                intent3.putExtra("category", 3);
                intent3.putExtra("next", 99999);
                startActivity(intent3);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.tamilMovie:
                Intent intent4=new Intent(getActivity(), CategoreyActivity.class);
                intent4.putExtra("Link", "http://movies.example/get_all_movie.php");
                intent4.putExtra("category", 4);
                intent4.putExtra("next", 99999);
                startActivity(intent4);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            case R.id.kannadmovie:
                Intent intent5=new Intent(getActivity(), CategoreyActivity.class);
                intent5.putExtra("Link", "http://movies.example/get_all_movie.php");
                intent5.putExtra("category", 5);
                intent5.putExtra("next", 99999);
                startActivity(intent5);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
            // This case starts the activity without trying to show the interstitial.
            case R.id.telugumovie:
                Intent intent6=new Intent(getActivity(), CategoreyActivity.class);
                intent6.putExtra("Link", "http://movies.example/get_all_movie.php");
                intent6.putExtra("category", 6);
                intent6.putExtra("next", 99999);
                startActivity(intent6);
                break;
            // Category 7 goes to `CategoreyActivity` like the movie cards.
            case R.id.trailorzone:
                Intent intent7=new Intent(getActivity(), CategoreyActivity.class);
                intent7.putExtra("Link", "http://movies.example/get_all_movie.php");
                intent7.putExtra("category", 7);
                intent7.putExtra("next", 99999);
                startActivity(intent7);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                break;
        }
    }
}

/*
 * Shows the chapter list as three two-column grids stacked in one NestedScrollView, each grid fed
 * the same slice of three parallel arrays holding titles, file names and image names. Tapping an
 * entry asks a MainActivity host for an interstitial, then a background thread swaps in a Webpage
 * fragment carrying that entry's file name, title and the scroll offset that the scroll listener
 * keeps in scrollTo. On creation the scroll view is moved to an offset passed in the "Key"
 * argument. A native ad is loaded into two containers when the device is online; both stay hidden
 * until the ad loads and are hidden again when connectivity is lost. The fragment is the host's
 * back-click listener from attach to detach.
 */
package com.meldavio.healthbenefitsofkissing;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavio.healthbenefitsofkissing.backonfragment.BackButtonHandlerInterface;
import com.meldavio.healthbenefitsofkissing.backonfragment.OnBackClickListener;
import com.meldavio.healthbenefitsofkissing.connection.ConnectivityReceiver;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Main extends Fragment implements OnBackClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = "Main";
    private RecyclerView recyclerView,recyclerView1,recyclerView2;
    private BackButtonHandlerInterface backButtonHandler;
    private RecyclerAdapter adapter,adapter1,adapter2;
    /**
     * Titles, file names and image names are parallel: each array has 23 entries and index i of
     * one describes the same chapter as index i of the others, so an edit to one must be mirrored
     * in the other two.
     */
    private String[] Text=new String[]{
            "Introduction",
            "Boosts Bonding",
            "Spurs Arousal And Enhances Sex",
            "Fights Illness",
            "Makes Better Marriages",
            "Increases Happiness",
            "Decreases Pain",
            "Lowers Stress",
            "Burns Calories",
            "Tone Facial Muscles",
            "Check Out The Partner's Compatibility",
            "Increase Longevity",
            "Improve Lungs Health",
            "Keep Teeth White",
            "Cure Allergies",
            "Make You More Alert",
            "Helps You Feel Connected",
            "Release Happy Hormones",
            "Aid Digestion Of Baby",
            "Types of Kisses",
            "Kissing Helps You Pick The Best Mate",
            "Kissing Can Help Delay Signs Of Aging",
            "Kissing Benefits In Hindi"
    };
    /**
     * Besides being passed to Webpage, these names are searched to recover a chapter's title
     * index, so every entry must stay unique; all 23 currently are.
     */
    private String []Filename =new String[]{
            "intro",
            "chapter01",
            "chapter02",
            "chapter03",
            "chapter04",
            "chapter05",
            "chapter06",
            "chapter07",
            "chapter08",
            "chapter09",
            "chapter010",
            "chapter011",
            "Chapter12",
            "Chapter13",
            "Chapter14",
            "kissingupdate1",
            "kissingupdate2",
            "kissingupdate3",
            "kissingupdate4",
            "kissingtype",
            "kisssingf",
            "kisssingf1",
            "kissing" };
    /**
     * Image names handed to RecyclerAdapter alongside the titles at the same indices.
     */
    private String []Img =new String[]{
            "intro",
            "icon1",
            "icon2",
            "icon3",
            "icon4",
            "icon5",
            "icon6",
            "icon7",
            "icon8",
            "icon9",
            "icon10",
            "icon11",
            "icon12",
            "icon13",
            "icon14",
            "icon15",
            "icon16",
            "icon17",
            "icon18",
            "icon9",
            "Kissing Helps You Pick The Best Mate",
            "Kissing Can Help Delay Signs Of Aging",
            "icon19"};
    /**
     * Scroll offset to restore on creation, parsed from the "Key" argument; stays 0 when no
     * arguments were set.
     */
    int x=0;
    NestedScrollView scrollView;
    /**
     * Root view from onCreateView, kept so onActivityCreated and the connectivity callback can
     * look up child views.
     */
    private View v;
    public Main(){
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v=inflater.inflate(R.layout.main,container,false);
        // Recolors the host activity's activity_main view, not this fragment's layout, using an
        // #AARRGGBB colour string.
        getActivity().findViewById(R.id.activity_main).setBackgroundColor(Color.parseColor("#FFE60303"));
        Bundle data=getArguments();
        if(data != null)
        {
            // The offset arrives as a String, so a missing "Key" or a non-numeric value makes
            // parseInt throw NumberFormatException.
            x=Integer.parseInt(data.getString("Key"));
        }
        return v;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // copyOfRange's end index is exclusive, so this grid gets indices 0 to 5 (six items,
        // "Introduction" through "Increases Happiness"), the next grid 7 to 12 and the last 14 to
        // 22.
        adapter = new RecyclerAdapter(getContext(), Arrays.copyOfRange(Text,0,6), Arrays.copyOfRange(Img,0,6));
        adapter1 = new RecyclerAdapter(getContext(), Arrays.copyOfRange(Text,7,13), Arrays.copyOfRange(Img,7,13));
        adapter2 = new RecyclerAdapter(getContext(), Arrays.copyOfRange(Text,14,Text.length), Arrays.copyOfRange(Img,14,Img.length));
        recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView1 = v.findViewById(R.id.recycler_view1);
        recyclerView2 = v.findViewById(R.id.recycler_view2);
        scrollView=v.findViewById(R.id.scroll);
        nativeAdLayout = v.findViewById(R.id.native_ad_container);
        nativeAdLayout1 = v.findViewById(R.id.native_ad_container1);
        // Both ad containers start hidden and are only shown from onAdLoaded, so a failed or
        // offline load leaves no empty ad space.
        nativeAdLayout.setVisibility(View.GONE);
        nativeAdLayout1.setVisibility(View.GONE);
        if(isOnline()) {
            AdShow(v);
        }else{
            nativeAdLayout.setVisibility(View.GONE);
            nativeAdLayout1.setVisibility(View.GONE);
        }
        Log.e(TAG,"bottom is"+scrollView.getBottom());
        // Posting defers the scroll to a later turn of the UI thread's message queue, after the
        // content has been laid out; scrolling immediately could be clamped against a child that
        // has no height yet.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, x);
            }
        });
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                // Each scroll event stores the current vertical offset in scrollTo, which a later
                // tap hands to Webpage.
                scrollTo=scrollView.getScrollY();
                Log.e(TAG,"scroll pos is"+scrollView.getScrollY());
            }
        });
        // Each grid gets the Filename slice with the same bounds as its adapter's data, so
        // position p in a grid names the same entry in both.
        Referto_Recyclerview(recyclerView,adapter,Arrays.copyOfRange(Filename,0,6));
        Referto_Recyclerview(recyclerView1,adapter1,Arrays.copyOfRange(Filename,7,13));
        Referto_Recyclerview(recyclerView2,adapter2,Arrays.copyOfRange(Filename,14,Filename.length));
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement BackButtonHandlerInterface, otherwise this cast throws
        // ClassCastException during attach.
        backButtonHandler = (BackButtonHandlerInterface) context;
        backButtonHandler.addBackClickListener(this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the native ad together with the view that displayed it; the reference itself is
        // kept.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
    @Override public void onDetach() {
        super.onDetach();
        // Unregisters before clearing the field, so the handler no longer calls back into a
        // detached fragment.
        backButtonHandler.removeBackClickListener(this);
        backButtonHandler = null;
    }
    @Override
    public boolean onBackClick() {
        // Back finishes the whole host activity rather than returning to another screen within it.
        this.getActivity().finish();
        return true;
    }
    private void Referto_Recyclerview(RecyclerView recyclerView, RecyclerAdapter adapter,String []File ) {
        // Two columns per row; nested scrolling is turned off so the grids do not scroll on their
        // own and the outer NestedScrollView moves all three together.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // The listener is built per grid and captures this grid's File slice, so a position is
        // resolved against the slice it was tapped in.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                FragmentActivity activity = getActivity();
                // The interstitial is requested only when the host is MainActivity; any other host
                // goes straight to the chapter.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).showInterstitial();
                }
                // Waits 50 ms after asking for the interstitial before Webpage replaces this
                // fragment; the finally block runs the replacement even if the sleep is
                // interrupted, unless this fragment was detached meanwhile. After the state is
                // saved it still commits, so the chapter shows when the app returns.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }finally {
                            Webpage fragment = new Webpage();
                            fragment.setChaptername(File[position]);
                            fragment.setPosition(scrollTo);
                            // Maps the slice entry back to its index in the full Filename array to
                            // fetch the matching title; e.g. position 0 in the third grid is
                            // File[0] = "Chapter14", indexOf gives 14, so the title is Text[14] =
                            // "Cure Allergies".
                            fragment.setText(Text[Arrays.asList(Filename).indexOf(File[position])]);
                            FragmentActivity host = getActivity();
                            if (host != null) {
                                host.getSupportFragmentManager().beginTransaction().replace(R.id.replace, fragment,"WebPage").commitAllowingStateLoss();
                            }
                        }
                        super.run();
                    }
                }.start();
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
    /**
     * Last vertical offset seen by the scroll listener; written on the UI thread and read by the
     * tap thread when building Webpage.
     */
    int scrollTo =0;
    private NativeAdLayout nativeAdLayout;
    private NativeAdLayout nativeAdLayout1;
    private MediaView nativeAdMedia;
    private AdOptionsView adOptionsView;
    private AdOptionsView adOptionsView1;
    private LinearLayout adChoicesContainer;
    /**
     * The ad currently loading or shown; the listener callbacks compare against it to ignore
     * events from an ad that has since been replaced.
     */
    private NativeAd nativeAd;
    private void AdShow(View v)
    {
        adChoicesContainer = v.findViewById(R.id.ad_choices_container);
        // Destroying the previous ad first leaves only one request live when this runs again on
        // reconnect.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The placement id comes from the nativead string resource.
        nativeAd = new NativeAd(getContext(), getString(R.string.nativead));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                if (nativeAd != ad) {
                    return;
                }
                Log.e(TAG, "onMediaDownloaded");
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "error");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "loaded");
                // Ignores a load result for an ad that is no longer the current one, for example
                // after a reconnect started a newer request.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Returns only when neither container exists.
                if (nativeAdLayout == null && nativeAdLayout1 == null) {
                    return;
                }
                nativeAdLayout.setVisibility(View.VISIBLE);
                nativeAdLayout1.setVisibility(View.VISIBLE);
                // Detaches the ad from any views it was registered with before binding it again
                // below.
                nativeAd.unregisterView();

                // Any exception while adding the AdChoices view is swallowed, so the ad text and
                // media are still filled in below.
                try {
                    if (adChoicesContainer != null) {
                        adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);
                    }
                } catch (Exception e) {

                }
                // The same ad is bound into both containers, each looked up by identical child
                // ids.
                inflateAd(nativeAd,nativeAdLayout);
                inflateAd(nativeAd,nativeAdLayout1);
            }
            @Override
            public void onAdClicked(Ad ad) {

            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading is asynchronous; the result arrives through the listener above, and onError only
        // logs, leaving the containers as they are.
        nativeAd.loadAd();
    }
    /**
     * Looks every view up inside the given container v, so the same ids resolve separately in each
     * ad container; nativeAdMedia is overwritten on each call and ends up holding the last
     * container's media view.
     */
    private void inflateAd(NativeAd nativeAd, View v) {
        MediaView nativeAdIcon= v.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = v.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = v.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = v.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdSocialContext =v.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = v.findViewById(R.id.native_ad_call_to_action);
        nativeAdMedia = v.findViewById(R.id.native_ad_media);
        nativeAdMedia.setListener(getMediaViewListener());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(R.string.sponsored);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdSocialContext);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Registers the container with its media and icon views and makes the listed views
        // clickable for the ad.
        nativeAd.registerViewForInteraction(
                v,nativeAdMedia, nativeAdIcon, clickableViews);
        // Tags each view with its ad component role for the ad SDK.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Static because it captures no fragment state; every callback only logs the media event.
     */
    private static MediaViewListener getMediaViewListener() {
        return new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                Log.i(TAG, "MediaViewEvent: Volume " + v);
            }
            @Override
            public void onPause(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Paused");
            }
            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Play");
            }
            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: FullscreenBackground");
            }
            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: FullscreenForeground");
            }
            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: ExitFullscreen");
            }
            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: EnterFullscreen");
            }
            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(TAG, "MediaViewEvent: Completed");
            }
        };
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On reconnect a fresh ad is requested; on disconnect both containers are hidden until a
        // later load succeeds.
        if(isConnected) {
            AdShow(v);
        }else{
            nativeAdLayout.setVisibility(View.GONE);
            nativeAdLayout1.setVisibility(View.GONE);
        }
    }
    public boolean isOnline() {
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline; a network that is still connecting counts as online.
        ConnectivityManager cm =        (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}

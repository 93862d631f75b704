/*
 * Hosts one fragment slot, R.id.replace, which holds Main after a fresh start; Webpage fragments
 * later take the slot and hand it back. The activity loads an interstitial ad when it is created.
 * It listens for connectivity broadcasts only while resumed and passes each change to Main when
 * Main is in the slot. Back presses go first to the listeners added through addBackClickListener,
 * newest first, and reach the default handling only when none of them consumes the press.
 */
package com.meldavio.healthbenefitsofkissing;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.InterstitialAd;
import com.meldavio.healthbenefitsofkissing.backonfragment.BackButtonHandlerInterface;
import com.meldavio.healthbenefitsofkissing.backonfragment.OnBackClickListener;
import com.meldavio.healthbenefitsofkissing.connection.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements BackButtonHandlerInterface, ConnectivityReceiver.ConnectivityReceiverListener {

    private final List<OnBackClickListener> backClickListeners = new ArrayList<>();
    /**
     * Built with this activity as its listener; the same instance must be both registered and
     * unregistered.
     */
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial));
        interstitialAd.loadAd();
        // After recreation the fragment manager restores whatever was in the slot, so replacing it
        // again would throw away the chapter being read.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.replace, new Main()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    /**
     * Shows the interstitial when one is loaded, then loads the next.
     */
    public void showInterstitial() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.replace);
        // False for an empty slot or a Webpage, so a change that arrives while a chapter is open
        // is dropped.
        if (shown instanceof Main) {
            ((Main) shown).onNetworkConnectionChanged(isConnected);
        }
    }

    @Override
    public void addBackClickListener(OnBackClickListener onBackClickListener) {
        backClickListeners.add(onBackClickListener);
    }

    @Override
    public void removeBackClickListener(OnBackClickListener onBackClickListener) {
        backClickListeners.remove(onBackClickListener);
    }

    @Override
    public void onBackPressed() {
        // Walks from the end, so the listener added last answers first; the first one that returns
        // true ends the press and keeps the activity open.
        for (int i = backClickListeners.size() - 1; i >= 0; i--) {
            if (backClickListeners.get(i).onBackClick()) {
                return;
            }
        }
        super.onBackPressed();
    }
}

// Stand-in for the ad service: only the members the app calls, no network.
// show() stands in for the full-screen ad with a plain dialog.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void loadAd() {
        // Ready at once, with no request, unlike the SDK's asynchronous load.
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new AlertDialog.Builder(context).setMessage("Interstitial ad (stand-in)").show();
    }
}

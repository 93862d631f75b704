// Stand-in for the ad service: only the members the app calls, no network.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        // Ignores both ad arguments and draws nothing, unlike the SDK.
        super(context);
    }
}

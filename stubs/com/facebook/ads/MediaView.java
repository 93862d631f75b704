// Stand-in for the ad service: only the members the app calls, no network.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    private MediaViewListener listener;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MediaViewListener listener) {
        // Stored but never called, unlike the SDK's video events.
        this.listener = listener;
    }
}

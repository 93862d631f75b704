/*
 * A test with no assertions, run as a demo. It launches MainActivity and prints one line per grid,
 * such as "Grid: [Introduction] ...", adding ", no icon" after titles that have no drawable. It
 * then prints one line per native ad slot with its title or "hidden".
 */
package com.meldavio.healthbenefitsofkissing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * README's start: launches MainActivity under Robolectric, offline with -Doffline=true, and prints its grids and ad slots.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Boolean.getBoolean is true only when the system property offline equals "true", ignoring
        // case; unset or any other value runs online.
        if (Boolean.getBoolean("offline")) {
            Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int id : new int[] {R.id.recycler_view, R.id.recycler_view1, R.id.recycler_view2}) {
            ViewGroup grid = activity.findViewById(id);
            StringBuilder line = new StringBuilder("Grid:");
            // Counts only the cards the grid has laid out as children, which can be fewer than its
            // adapter holds.
            for (int i = 0; i < grid.getChildCount(); i++) {
                View card = grid.getChildAt(i);
                line.append(" [").append(((TextView) card.findViewById(R.id.title)).getText())
                        .append(((ImageView) card.findViewById(R.id.image)).getDrawable() == null ? ", no icon]" : "]");
            }
            System.out.println(line);
        }
        for (int id : new int[] {R.id.native_ad_container, R.id.native_ad_container1}) {
            View ad = activity.findViewById(id);
            System.out.println("Ad slot: " + (ad.getVisibility() == View.VISIBLE ? ((TextView) ad.findViewById(R.id.native_ad_title)).getText() : "hidden"));
        }
    }
}

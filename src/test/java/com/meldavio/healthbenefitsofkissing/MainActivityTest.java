/*
 * Robolectric tests that run the real MainActivity: the start screen, the three card grids,
 * opening a chapter by tapping a card, back navigation with scroll restore, and the native ad
 * slots as connectivity changes. Touches are fed in through dispatchTouchEvent. Main opens pages
 * after a delay on another thread, so each tap sleeps and then runs the main looper's queue with
 * idle(). Offline is simulated by giving the shadow ConnectivityManager a null active network.
 */
package com.meldavio.healthbenefitsofkissing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with its own activity,
     * already created, started and resumed.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final ConnectivityManager connectivity =
            (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at x, y of the grid; Main opens the page 50 ms later, from another thread. */
    private void tap(RecyclerView grid, float x, float y) throws InterruptedException {
        // A down at 0 ms and an up at 10 ms at the same point make a quick tap, which the detector
        // in RecyclerTouchListener reports through onSingleTapUp.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // 300 ms leaves room past the delay; idle then runs what that thread posted to the main
        // looper.
        Thread.sleep(300);
        idle();
    }

    private void tapCard(int grid, int position) throws InterruptedException {
        View card = ((RecyclerView) activity.findViewById(grid)).getChildAt(position);
        // The card's x and y are in the grid's coordinates, the same ones dispatchTouchEvent
        // takes, and +1 lands just inside its top-left corner; getChildAt matches the adapter
        // position only while the grid shows its cards from the first.
        tap(activity.findViewById(grid), card.getX() + 1, card.getY() + 1);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.replace);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsChapterListOnRed() {
        assertTrue(shown() instanceof Main);
        assertEquals(0xFFE60303, ((ColorDrawable) activity.findViewById(R.id.activity_main).getBackground()).getColor());
    }

    @Test
    public void gridsHoldTheirSlicesWithIcons() {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        RecyclerView grid1 = activity.findViewById(R.id.recycler_view1);
        RecyclerView grid2 = activity.findViewById(R.id.recycler_view2);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(6, grid1.getAdapter().getItemCount());
        assertEquals(9, grid2.getAdapter().getItemCount());
        assertEquals("Introduction", text(grid.getChildAt(0), R.id.title));
        assertEquals("Lowers Stress", text(grid1.getChildAt(0), R.id.title));
        assertEquals("Kissing Benefits In Hindi", text(grid2.getChildAt(8), R.id.title));
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable());
        // "Kissing Helps You Pick The Best Mate" names no drawable.
        assertNull(((ImageView) grid2.getChildAt(6).findViewById(R.id.image)).getDrawable());
    }

    @Test
    public void tapOpensTheCardsChapterAfterTheInterstitial() throws Exception {
        tapCard(R.id.recycler_view1, 1);
        // The InterstitialAd these tests build against shows an AlertDialog, so a showing dialog
        // proves the tap went through showInterstitial.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("WebPage");
        assertTrue(page instanceof Webpage);
        assertEquals("Burns Calories", text(page.getView(), R.id.title));
        WebView web = page.getView().findViewById(R.id.webview);
        // The shadow WebView records the URL instead of loading it; the next lines check that the
        // asset exists and holds the card's title.
        assertEquals("file:///android_asset/chapter08.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream file = activity.getAssets().open("chapter08.html")) {
            assertTrue(new String(file.readAllBytes()).contains("Burns Calories"));
        }
    }

    @Test
    public void tapBeforeLeavingOpensTheChapterOnReturnAndALateTapIsDropped() throws Exception {
        // An array, so the handler lambda can store into it; it holds anything thrown on the delay
        // thread, which would otherwise not fail the test.
        Throwable[] crash = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // The first tap lands while this activity is stopped, as if the user had left during the
        // delay.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        RecyclerView grid = left.get().findViewById(R.id.recycler_view);
        tap(grid, 10, 10);
        left.start().resume();
        assertTrue(left.get().getSupportFragmentManager().findFragmentById(R.id.replace) instanceof Webpage);
        // As the second tap of a double tap, whose delay ends once Main is gone.
        tap(grid, 10, 10);
        // The late tap's delayed work must not throw on the thread where it runs.
        assertNull(crash[0]);
    }

    @Test
    public void touchBesideTheCardsOpensNothing() throws Exception {
        RecyclerView grid2 = activity.findViewById(R.id.recycler_view2);
        // A point in the last card's row at the grid's right edge, where no card lies, so
        // findChildViewUnder gives null.
        tap(grid2, grid2.getWidth() - 1, grid2.getChildAt(8).getY() + 1);
        assertTrue(shown() instanceof Main);
    }

    @Test
    public void backFromChapterRestoresScrollThenBackCloses() throws Exception {
        activity.findViewById(R.id.scroll).scrollTo(0, 300);
        // A device's next frame tells the scroll listeners; Robolectric draws no frame.
        ReflectionHelpers.callInstanceMethod(activity.findViewById(R.id.scroll).getViewTreeObserver(), "dispatchOnScrollChanged");
        tapCard(R.id.recycler_view1, 0);
        // Goes to the Webpage back listener, which puts back a new Main carrying the offset 300.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof Main);
        assertEquals(300, activity.findViewById(R.id.scroll).getScrollY());
        // No listener consumes this press, so the default handling finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void assertAdSlots(MainActivity activity, boolean shown) {
        for (int slot : new int[] {R.id.native_ad_container, R.id.native_ad_container1}) {
            View ad = activity.findViewById(slot);
            assertEquals(shown ? View.VISIBLE : View.GONE, ad.getVisibility());
            if (shown) {
                assertEquals(activity.getString(R.string.sponsored), text(ad, R.id.native_ad_sponsored_label));
                assertTrue(text(ad, R.id.native_ad_title).length() > 0);
            }
        }
    }

    @Test
    public void nativeAdFillsBothSlotsOnlineOnly() {
        assertAdSlots(activity, true);
        // The shadow then answers null for the active network, so an activity set up after this
        // starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertAdSlots(Robolectric.setupActivity(MainActivity.class), false);
    }

    @Test
    public void connectivityChangesHideAndReloadTheAd() {
        // Kept so the test can switch back online later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Reaches the receiver that MainActivity registered in onResume once idle runs the queue.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertAdSlots(activity, false);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertAdSlots(activity, true);
    }
}

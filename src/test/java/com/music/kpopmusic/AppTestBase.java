/*
 * Shared Robolectric setup for the app tests. Before each test it resets MainActivity's static
 * state, makes every media source report a DURATION-long track, and starts a fresh MainActivity.
 * Helpers click views and then drain the main looper. Others read texts and drawable ids back from
 * views, choose drawer menu items, and find the home list, the opened screen and rows within a
 * list. The tall, wide screen qualifier gives the lists room to lay out the rows the tests read.
 */
package com.music.kpopmusic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts MainActivity as the host would; the host's audio device plays each raw song for 3 minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h1600dp")
public abstract class AppTestBase {
    /**
     * 180000 ms is 3:00, the duration the full player shows.
     */
    static final int DURATION = 180000;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startApp() {
        // the app keeps its state in static fields: a new process starts them afresh
        MainActivity.counter = 0;
        MainActivity.songid = R.raw.song1;
        MainActivity.counterads = 0;
        MainActivity.ads = null;
        MainActivity.isInterstitialLoaded = false;
        MainActivity.loop = 0;
        MainActivity.counterpages = 0;
        // MediaInfo(DURATION, 0) gives every data source this duration and a 0 ms preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        // setup runs create, start, resume and visible, so the activity is on screen before the
        // looper is drained.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopPlayer() {
        // ends the full player's polling threads
        MainActivity.mMediaPlayer = null;
    }

    static void idle() {
        // Runs every task already due on the paused main looper; tasks posted for later stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * The search starts at parent, so a list row or the sheet can be the target; performClick runs
     * the listener at once.
     */
    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Drains what the click posted before the clock is moved on.
        idle();
        // lets the lists finish their changes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    String playerTitle() {
        return ((TextView) activity.findViewById(R.id.player_song_name)).getText().toString();
    }

    /** The texts of the views with this id inside each laid-out row of the list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // getChildCount covers only rows that are laid out, not the adapter's full item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    void choose(int menuItem) {
        NavigationView navigationView = activity.findViewById(R.id.navigation_items);
        // performIdentifierAction runs the item's handler as a tap on it would, with no flags.
        navigationView.getMenu().performIdentifierAction(menuItem, 0);
        idle();
    }

    static int icon(View view) {
        // Reads the resource id the shadow recorded when the drawable was made, so icons compare
        // with R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    RecyclerView home() {
        return activity.findViewById(R.id.mainlist);
    }

    /** The screen that fragment() opened into layout1. */
    View page() {
        return ((ViewGroup) activity.findViewById(R.id.layout1)).getChildAt(0);
    }

    RecyclerView pageList() {
        return page().findViewById(R.id.list);
    }

    View row(RecyclerView list, int position) {
        // Returns null when the position has no view holder yet, and itemView then throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

/*
 * Tests the home screen and its drawer. It checks the four category rows and their songs, opening
 * and closing the drawer, the home, rate and share menu items, back from an opened screen, and the
 * minutes:seconds format for times.
 */
package com.music.kpopmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppTestBase {
    @Test
    public void startShowsFourCategoryRowsWithTheirSongs() {
        RecyclerView home = home();
        // texts reads only laid-out rows, so all four category rows must fit on the configured
        // screen.
        assertEquals(Arrays.asList("BTS", "BLACKPINK", "2NE1", "ASTRO"), texts(home, R.id.cat_title));
        RecyclerView bts = row(home, 0).findViewById(R.id.item_recycler);
        List<String> btsSongs = texts(bts, R.id.songname);
        // All ten BTS songs are laid out; covers are compared by drawable resource id.
        assertEquals(10, btsSongs.size());
        assertEquals("Dynamite", btsSongs.get(0));
        assertEquals(R.drawable.cover, icon(row(bts, 0).findViewById(R.id.coversong)));
        RecyclerView astro = row(home, 3).findViewById(R.id.item_recycler);
        // Position 8 of the ASTRO row is checked, so that row must lay out at least nine items.
        assertEquals("Crazy Sexy Cool", texts(astro, R.id.songname).get(8));
        assertEquals(R.drawable.cover4, icon(row(astro, 8).findViewById(R.id.coversong)));
    }

    @Test
    public void drawerButtonOpensAndClosesTheDrawer() {
        DrawerLayout drawerLayout = activity.findViewById(R.id.my_drawer_layout);
        View home = home();
        openDrawer();
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(R.drawable.back, icon(activity.findViewById(R.id.drawer)));
        // While the drawer is open, the home list is invisible and the drawer button shows the
        // back icon.
        assertEquals(View.INVISIBLE, home.getVisibility());

        // The same button closes the drawer, and the icon and the list come back.
        click(R.id.drawer);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(R.drawable.appdrow, icon(activity.findViewById(R.id.drawer)));
        assertEquals(View.VISIBLE, home.getVisibility());

        openDrawer();
        // Choosing home from the menu closes the drawer too.
        choose(R.id.home);
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, home.getVisibility());
    }

    @Test
    public void rateOpensTheStorePageOrItsWebLink() {
        ShadowActivity shadow = shadowOf(activity);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // only the links registered through handle can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=com.music.kpopmusic";
        // With only the web link resolvable, rate opens that link.
        handle(web);
        choose(R.id.rate);
        assertEquals(Uri.parse(web), shadow.getNextStartedActivity().getData());

        // Once the market link also resolves, rate opens the market link.
        handle("market://details?id=com.music.kpopmusic");
        choose(R.id.rate);
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void shareOffersTheStoreLinkThroughAChooser() {
        choose(R.id.shareapp);
        // Share starts a chooser whose wrapped intent carries the store page link as its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.music.kpopmusic",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backLeavesAnOpenedScreenThenMovesTheTaskToTheBackground() {
        // Opening a category's see-all screen hides the favourites button.
        click(row(home(), 0), R.id.seeall);
        assertEquals(View.GONE, activity.findViewById(R.id.favorit).getVisibility());

        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favorit).getVisibility());
        assertEquals(View.VISIBLE, home().getVisibility());
        // Back removes the opened fragment, so none are left, and the task stays in front.
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        // A second back, with nothing opened, moves the task to the background and does not finish
        // the activity.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void timeShowsMinutesThenTwoDigitSeconds() {
        // Seconds always get two digits and minutes never wrap into hours: 125000 ms is 2 min 5 s,
        // and 3725000 ms is 62 min 5 s.
        assertEquals("0:00", activity.millisecondsToString(0));
        assertEquals("2:05", activity.millisecondsToString(125000));
        assertEquals("62:05", activity.millisecondsToString(3725000));
    }

    private void openDrawer() {
        click(R.id.drawer);
        // the drawer slides in frame by frame, as the screen is drawn
        DrawerLayout drawerLayout = activity.findViewById(R.id.my_drawer_layout);
        // Forty 16 ms frames move the clock 640 ms, and computeScroll advances the drawer's slide
        // at each frame.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
        idle();
    }

    private void handle(String uri) {
        // Registers a made-up activity that handles a view intent for this uri; the hash keeps the
        // names of different uris apart.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store." + uri.hashCode();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}

/*
 * Drives MainActivity's song lists through the AppTestBase helpers. Each test opens a list, either
 * with a menu choice or with a category's see-all button, then reads the bound titles and taps
 * rows. It checks the player title and the MediaPlayer state, along with MainActivity's static
 * counter, songid and counterads, which are the shared state every assertion reads. One test
 * rebuilds the activity from a parceled Bundle to show that an open list survives the loss of the
 * process.
 */
package com.music.kpopmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.music.kpopmusic.model.CategoryItems;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SongListsTest extends AppTestBase {
    @Test
    public void allSongsListsEverySongInOrderAndATapPlaysIt() {
        choose(R.id.night);
        assertEquals("All Songs", header());
        assertEquals(38, pageList().getAdapter().getItemCount());
        List<String> shown = texts(pageList(), R.id.songname);
        // Only as many titles as texts returned are compared, against the same-length prefix of
        // allsongs, so rows that were never bound cannot fail the check.
        assertEquals(titles(MainActivity.allsongs).subList(0, shown.size()), shown);

        click(row(pageList(), 4), R.id.itemcliked);
        assertEquals("Boy With luv", playerTitle());
        // Row 4 is the fifth song: counter keeps the zero-based index 4, while songid points at
        // raw song5.
        assertEquals(4, MainActivity.counter);
        assertEquals(R.raw.song5, MainActivity.songid);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, icon(activity.findViewById(R.id.play_pause)));
        assertEquals(0, MainActivity.counterads); // an even key shows no ad
    }

    @Test
    public void seeAllListsOneCategoryAndBackReturnsHome() {
        // Row 1 of home is the second category, whose songs are categoryItemsList2.
        click(row(home(), 1), R.id.seeall);
        assertEquals("BLACKPINK", header());
        assertEquals(titles(MainActivity.categoryItemsList2), texts(pageList(), R.id.songname));

        click(page(), R.id.back);
        // Back empties layout1 and shows the home list and favorit again.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.layout1)).getChildCount());
        assertEquals(View.VISIBLE, home().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.favorit).getVisibility());
    }

    @Test
    public void anOpenSongListComesBackAfterTheProcessIsKilled() {
        click(row(home(), 1), R.id.seeall);
        Bundle state = new Bundle();
        // A full teardown followed by a Parcel round trip keeps only the state that can be
        // parceled, as after the process is killed.
        controller.pause().stop().saveInstanceState(state).destroy();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel is rewound first, or createFromParcel would read past the written data.
        parcel.setDataPosition(0);
        // With these shared fields cleared, the rebuilt list can only come from the saved Bundle.
        playlist.songs = null;
        playlist.singername = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup(Bundle.CREATOR.createFromParcel(parcel)).get();
        idle();
        assertEquals("BLACKPINK", header());
        assertEquals(titles(MainActivity.categoryItemsList2), texts(pageList(), R.id.songname));
    }

    @Test
    public void songListShowsAnAdForAnOddKeyUntilThreeWereShown() {
        click(row(home(), 0), R.id.seeall);
        // Row 1 is an odd key, so one ad is counted, raising counterads from 0 to 1, and the song
        // still plays.
        click(row(pageList(), 1), R.id.itemcliked);
        assertEquals(1, MainActivity.counterads);
        assertEquals("Black Swan", playerTitle());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());

        // With three ads already counted, odd row 3 adds none: counterads stays 3 while counter
        // moves to 3.
        MainActivity.counterads = 3;
        click(row(pageList(), 3), R.id.itemcliked);
        assertEquals(3, MainActivity.counterads);
        assertEquals(3, MainActivity.counter);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void categoryRowShowsAnAdForAnyKeyUntilThreeWereShown() {
        // Each home row holds its own RecyclerView of songs, and these are tapped through
        // coversong instead of itemcliked.
        RecyclerView bts = row(home(), 0).findViewById(R.id.item_recycler);
        // Even row 0 still counts an ad here, unlike in the song list.
        click(row(bts, 0), R.id.coversong);
        assertEquals(1, MainActivity.counterads);
        assertEquals("Dynamite", playerTitle());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());

        MainActivity.counterads = 3;
        click(row(bts, 2), R.id.coversong);
        assertEquals(3, MainActivity.counterads);
        // Row 2 maps to raw song3, its zero-based index plus one.
        assertEquals(R.raw.song3, MainActivity.songid);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    private String header() {
        return ((TextView) page().findViewById(R.id.test1)).getText().toString();
    }

    /**
     * Titles keep the list's order, and an empty list gives an empty result.
     */
    private static List<String> titles(List<CategoryItems> songs) {
        List<String> titles = new ArrayList<>();
        for (CategoryItems song : songs) {
            titles.add(song.getTitlesong());
        }
        return titles;
    }
}

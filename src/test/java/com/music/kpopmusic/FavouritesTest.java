/*
 * Tests favourites on the home rows, the see-all screen and the favourites screen, checking both
 * the heart icon and the status FavDB holds for each song key.
 */
package com.music.kpopmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

public class FavouritesTest extends AppTestBase {
    @Test
    public void heartMarksASongAsFavouriteAndASecondTapTakesItOut() {
        // The first BTS song has key "0", and its stored status goes from "0" to "1".
        click(homeRow(0, 0), R.id.favoret);
        assertEquals(R.drawable.favoritcheck, icon(homeRow(0, 0).findViewById(R.id.favoret)));
        assertEquals("1", stored("0"));

        // the lists are built again from the database
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // After the rebuild, the heart shows the stored "1" on the home row and, below, on the
        // see-all screen's first row.
        assertEquals(R.drawable.favoritcheck, icon(homeRow(0, 0).findViewById(R.id.favoret)));
        click(row(home(), 0), R.id.seeall);
        assertEquals(R.drawable.favoritcheck, icon(row(pageList(), 0).findViewById(R.id.favoret)));

        // On the see-all screen a tap switches both ways: off stores "0" and on again stores "1".
        click(row(pageList(), 0), R.id.favoret);
        assertEquals(R.drawable.favorit, icon(row(pageList(), 0).findViewById(R.id.favoret)));
        assertEquals("0", stored("0"));
        click(row(pageList(), 0), R.id.favoret);
        assertEquals("1", stored("0"));
    }

    @Test
    public void favouritesScreenListsThePlaysAndRemovesFavourites() {
        // Marks the second and third BTS songs, which the favourites screen then lists in that
        // order.
        click(homeRow(0, 1), R.id.favoret);
        click(homeRow(0, 2), R.id.favoret);
        click(R.id.favorit);
        assertEquals(Arrays.asList("Black Swan", "Love Myself"), texts(pageList(), R.id.songname));

        // an even key plays at once; an odd one shows the loaded ad first, then plays
        click(row(pageList(), 1), R.id.mainclick);
        // Love Myself has key "2", so it plays with no ad and counterads stays 0; Black Swan's key
        // "1" raises it to 1.
        assertEquals(0, MainActivity.counterads);
        assertEquals(2, MainActivity.counter);
        click(row(pageList(), 0), R.id.mainclick);
        assertEquals(1, MainActivity.counterads);
        assertEquals("Black Swan", playerTitle());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());

        // The row view is held so the second tap reaches the same view, after the first tap has
        // been handled but before the list has redrawn.
        android.view.View removed = row(pageList(), 1);
        removed.findViewById(R.id.checked).performClick();
        click(removed, R.id.checked); // a second tap before the row has gone takes nothing more
        assertEquals(Collections.singletonList("Black Swan"), texts(pageList(), R.id.songname));
        assertEquals("0", stored("2"));

        // Going back and reopening from the drawer reads the database again, and key "2" stays
        // out.
        activity.onBackPressed();
        idle();
        choose(R.id.favorit_item);
        assertEquals(Collections.singletonList("Black Swan"), texts(pageList(), R.id.songname));
    }

    private android.view.View homeRow(int category, int song) {
        // The category picks the home row, and the song picks a position in that row's inner list.
        return row(row(home(), category).findViewById(R.id.item_recycler), song);
    }

    private String stored(String key) {
        // A new helper on the activity context; the loop keeps the last status read, and null is
        // returned when the key has no row.
        FavDB favDB = new FavDB(activity);
        Cursor cursor = favDB.read_all_data(key);
        String status = null;
        while (cursor.moveToNext()) {
            status = cursor.getString(cursor.getColumnIndexOrThrow(FavDB.FAVORITE_STATUS));
        }
        cursor.close();
        favDB.close();
        return status;
    }
}

/*
 * Tests the full player sheet opened from the player bar. It checks what the sheet shows for the
 * current song, its play, skip and repeat controls, seeking with the seek bar, and what the
 * polling does when a track ends. Sheet views are reached through ExampleBottomSheetDialog's
 * static fields, and clicks inside the sheet start from its root view.
 */
package com.music.kpopmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

public class FullPlayerTest extends AppTestBase {
    @Test
    public void playerBarOpensTheSongInTheFullPlayer() {
        click(R.id.player_next); // plays Black Swan
        click(R.id.player);
        assertEquals("Black Swan", ExampleBottomSheetDialog.Maintitle.getText().toString());
        assertEquals(R.drawable.cover, icon(ExampleBottomSheetDialog.coverImage));
        assertEquals(R.drawable.pausebig, icon(ExampleBottomSheetDialog.playpose));
        // Both the 3:00 text and the seek bar maximum come from DURATION, 180000 ms.
        assertEquals("3:00", ExampleBottomSheetDialog.tvDuration.getText().toString());
        assertEquals(DURATION, ExampleBottomSheetDialog.seekBarTime.getMax());
    }

    @Test
    public void fullPlayerControlsActAsThePlayerBar() {
        // Threads alive before the sheet opens, so pollers counts only the ones started later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        click(R.id.player);
        // Nothing is playing at start, so the sheet opens in the play state.
        assertEquals(R.drawable.playbig, icon(ExampleBottomSheetDialog.playpose));
        ExampleBottomSheetDialog.playpose.performClick();
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.pausebig, icon(ExampleBottomSheetDialog.playpose));
        // A tap on the sheet also updates the player bar's small icon.
        assertEquals(R.drawable.pause, icon(activity.findViewById(R.id.play_pause)));
        ExampleBottomSheetDialog.playpose.performClick();
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.playbig, icon(ExampleBottomSheetDialog.playpose));
        // After the pause, paused is 1, so the next tap would start playback.
        assertEquals(1, ExampleBottomSheetDialog.paused);

        // next moves counter 9 to 10 and prev brings it back to 9, and the cover changes from
        // cover2 to cover.
        MainActivity.counter = 9;
        sheetClick(R.id.next);
        assertEquals("How You Like That", ExampleBottomSheetDialog.Maintitle.getText().toString());
        assertEquals(R.drawable.cover2, icon(ExampleBottomSheetDialog.coverImage));
        assertEquals("How You Like That", playerTitle());
        sheetClick(R.id.prev);
        assertEquals("Boy With Luv", ExampleBottomSheetDialog.Maintitle.getText().toString());
        assertEquals(R.drawable.cover, icon(ExampleBottomSheetDialog.coverImage));
        // The opening and both skips each asked for polling, yet at most one new polling thread
        // may still be running.
        assertTrue(pollers(before) <= 1); // each skip asked for the polling again
    }

    @Test
    public void draggingTheSeekBarMovesPlayback() {
        click(R.id.player);
        // One D-pad right step moves the bar by its key increment, max/20 = 180000/20 = 9000, and
        // the player seeks there.
        ExampleBottomSheetDialog.seekBarTime.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertEquals(9000, MainActivity.mMediaPlayer.getCurrentPosition());
        // 9000 ms prints as 0:09.
        assertEquals("0:09", ExampleBottomSheetDialog.tvTime.getText().toString());
    }

    @Test
    public void endOfTrackMovesOnOrRepeats() {
        click(R.id.play_pause);
        click(R.id.player);
        // Moving the clock on by one whole track ends the shadow player's song; with loop 0,
        // counter goes from 0 to 1 and the next song plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
        assertEquals(1, MainActivity.counter);
        assertEquals("Black Swan", ExampleBottomSheetDialog.Maintitle.getText().toString());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());

        // Repeat flips loop to 1, so the next track end restarts the same song and counter stays
        // at 1.
        sheetClick(R.id.repeat);
        assertEquals(1, MainActivity.loop);
        assertEquals(R.drawable.repeaton, icon(ExampleBottomSheetDialog.Maintitle.getRootView().findViewById(R.id.repeat)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
        assertEquals(1, MainActivity.counter);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    /** The threads started since then that run the activity's code: the full player's polling. */
    private static long pollers(Set<Thread> before) {
        // Keeps threads whose stack has a frame in an inner class of MainActivity, which covers
        // the polling runnables.
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> !before.contains(e.getKey()))
                .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(MainActivity.class.getName() + "$")))
                .count();
    }

    private static void sheetClick(int id) {
        // Starts the search from the sheet's window, reached through one of the views it set.
        click(ExampleBottomSheetDialog.Maintitle.getRootView(), id);
    }
}

/*
 * Tests playback through the player bar, the notification actions, the media session callbacks,
 * audio focus changes and the recents service. Each test checks MainActivity's static player,
 * counter and song id along with the icons shown. Every test begins on the first song, not
 * playing, as AppTestBase leaves it.
 */
package com.music.kpopmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.music.kpopmusic.service.OnClearFromRecentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

public class PlayerTest extends AppTestBase {
    @Test
    public void playerBarPlaysPausesAndSkipsWithinTheSongs() {
        // Each tap switches playback and the icon: the pause icon while playing, the play icon
        // while stopped.
        click(R.id.play_pause);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, icon(activity.findViewById(R.id.play_pause)));
        click(R.id.play_pause);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon(activity.findViewById(R.id.play_pause)));

        // prev on the first song leaves counter at 0.
        click(R.id.player_prev);
        assertEquals(0, MainActivity.counter);
        // Kept so the test can show that a skip releases the old player, whose shadow state
        // becomes END.
        MediaPlayer first = MainActivity.mMediaPlayer;
        click(R.id.player_next);
        assertEquals(1, MainActivity.counter);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals("Black Swan", playerTitle());
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        // Forty more skips from counter 1 would pass the end, but counter stops at 37, where next
        // has no further effect.
        for (int i = 0; i < 40; i++) {
            click(R.id.player_next);
        }
        assertEquals(37, MainActivity.counter);
        assertEquals("Crazy Sexy Cool", playerTitle());
        // songid follows each skip to the raw resource of the current song.
        assertEquals(R.raw.song39, MainActivity.songid);
        // prev still works from the last song.
        click(R.id.player_prev);
        assertEquals("Waterfall", playerTitle());
    }

    @Test
    public void playWithNoPlayerMakesOne() {
        // With no player at all, the play tap creates one and starts it.
        MainActivity.mMediaPlayer = null;
        click(R.id.play_pause);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void rotationReleasesTheOldPlayer() {
        click(R.id.play_pause);
        MediaPlayer player = MainActivity.mMediaPlayer;
        // recreate destroys and rebuilds the activity as a configuration change does; the old
        // player ends in END and a new one is set.
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNotNull(MainActivity.mMediaPlayer);
    }

    @Test
    public void notificationShowsTheSongAndItsActionsControlThePlayer() throws Exception {
        click(R.id.play_pause);
        Notification notification = notification();
        assertEquals("Dynamite", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("channel1", notification.getChannelId());
        // On song 0 the actions are play and next, so index 1 is next.
        assertEquals(2, notification.actions.length); // no previous on the first song

        fire(notification.actions[1].actionIntent); // next
        assertEquals(1, MainActivity.counter);
        assertEquals("Black Swan", playerTitle());
        notification = notification();
        // On a middle song all three appear, so index 0 is previous and index 1 is play.
        assertEquals(3, notification.actions.length);

        fire(notification.actions[1].actionIntent); // play/pause
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon(activity.findViewById(R.id.play_pause)));

        // notification() is read again because each change posts a new notification; previous
        // returns to 0 and starts playback.
        fire(notification().actions[0].actionIntent); // previous
        assertEquals(0, MainActivity.counter);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void mediaSessionCallbacksControlPlayback() {
        // onPlay switches playback, so the second call stops it.
        activity.mMediaSessionCallback.onPlay();
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        activity.mMediaSessionCallback.onPlay();
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        activity.mMediaSessionCallback.onSkipToNext();
        assertEquals(1, MainActivity.counter);
        // onPause leaves the player stopped, and onSkipToPrevious then plays the first song.
        activity.mMediaSessionCallback.onPause();
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        activity.mMediaSessionCallback.onSkipToPrevious();
        assertEquals(0, MainActivity.counter);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void audioFocusLossPausesAndGainResumes() {
        click(R.id.play_pause);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The listener comes from the last focus request, which the first play made.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        // A transient loss pauses, a gain resumes, and a full loss pauses and sets the bar back to
        // the play icon.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(MainActivity.mMediaPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(MainActivity.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon(activity.findViewById(R.id.play_pause)));
    }

    @Test
    public void clearingFromRecentsCancelsTheNotification() {
        click(R.id.play_pause);
        // The service the activity started is built from the same intent and started, then told
        // that the task was removed.
        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class,
                shadowOf(activity).getNextStartedService()).create().startCommand(0, 1).get();
        service.onTaskRemoved(null);
        // cancelAll leaves no notifications, and the shadow records stopSelf.
        assertEquals(0, notifications().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private Notification notification() {
        // Exactly one notification, since createNotification always posts with id 1 and replaces
        // the last.
        assertEquals(1, notifications().size());
        return notifications().getAllNotifications().get(0);
    }

    private static void fire(PendingIntent action) throws PendingIntent.CanceledException {
        // send delivers the broadcast, and idle lets the receiver run on the main looper.
        action.send();
        idle();
    }
}

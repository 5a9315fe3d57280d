package com.music.kpopmusic;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.music.kpopmusic.model.CategoryItems;

/**
 * Posts the player's notification. Its actions broadcast "TRACKS_TRACKS" with an "actionname"
 * that MainActivity's receiver carries out.
 */
public class CreateNotification {
    /**
     * lastIndex is the last index of the song list: at pos 0 there is no previous action and at
     * pos lastIndex no next one.
     */
    public static void createNotification(Context context, CategoryItems track, int playbutton, int pos, int lastIndex) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel1")
                .setSmallIcon(R.drawable.play)
                .setContentTitle(track.getTitlesong())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), track.getImageid()))
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(MainActivity.mediaSessionCompat.getSessionToken()));
        if (pos != 0) {
            builder.addAction(R.drawable.prev, "Previous", action(context, "actionprevious", 0));
        }
        builder.addAction(playbutton, "Play", action(context, "actionplay", 1));
        if (pos != lastIndex) {
            builder.addAction(R.drawable.next, "Next", action(context, "actionnext", 2));
        }
        NotificationManagerCompat.from(context).notify(1, builder.build());
    }

    // Each action has its own request code: the intents differ only in their extra.
    private static PendingIntent action(Context context, String actionname, int requestCode) {
        Intent intent = new Intent("TRACKS_TRACKS").putExtra("actionname", actionname);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

/*
 * Boots MainActivity once under Robolectric and lets the main looper run so the home lists bind.
 * It then prints each category title with its indented song names and writes the decor view's
 * pixels to a PNG. The media info provider is set before setup so that any player prepared during
 * startup gets a duration.
 */
package com.music.kpopmusic;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, on a tablet-sized screen: prints what the home screen
 * shows and draws it to target/home-screen.png. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        // the host's audio device: each raw song lasts 3 minutes
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Queued main-thread work runs here, so the RecyclerViews have laid-out children before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView home = activity.findViewById(R.id.mainlist);
        // Only the children laid out on screen are walked, not every adapter item, so the printout
        // depends on the screen size set in Config.
        for (int i = 0; i < home.getChildCount(); i++) {
            View row = home.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.cat_title)).getText());
            RecyclerView songs = row.findViewById(R.id.item_recycler);
            for (int j = 0; j < songs.getChildCount(); j++) {
                System.out.println("  " + ((TextView) songs.getChildAt(j).findViewById(R.id.songname)).getText());
            }
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout, so it matches the configured
        // landscape window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels onto the bitmap.
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a missing target folder
        // makes the stream throw and the test fail; PNG is lossless, so the quality of 100 has no
        // effect.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen drawn to target/home-screen.png");
    }
}

/*
 * Builds the full player sheet on top of MainActivity's shared player state. When created, it
 * publishes its views through static fields, fills the title and cover from MainActivity.allsongs
 * at MainActivity.counter, and sets the big play icon and paused from whether mMediaPlayer is
 * playing. Each control hands off to the host activity (StopStart, NextSong, PrevSong,
 * threadMusic), and MainActivity.loop is flipped in place, so the player state lives in
 * MainActivity statics, not in the fragment. The sheet has to be shown from a MainActivity, since
 * getActivity is cast to it.
 */
package com.music.kpopmusic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The full player. MainActivity reads and writes its static views and paused (0 while playing,
 * 1 while paused).
 */
public class ExampleBottomSheetDialog extends BottomSheetDialogFragment {
    public static ImageView playpose;
    public static int paused;
    public static TextView Maintitle;
    public static TextView tvTime;
    public static TextView tvDuration;
    public static SeekBar seekBarTime;
    public static ImageView coverImage;
    private ImageView repeat;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_layout, container, false);
        // The cast throws ClassCastException under any other host activity; main is captured by
        // every listener below.
        MainActivity main = (MainActivity) getActivity();
        playpose = view.findViewById(R.id.playpose);
        Maintitle = view.findViewById(R.id.main_title);
        tvTime = view.findViewById(R.id.tv_time);
        tvDuration = view.findViewById(R.id.tv_duration);
        seekBarTime = view.findViewById(R.id.seek_bar_time);
        coverImage = view.findViewById(R.id.cover_image);
        repeat = view.findViewById(R.id.repeat);
        Maintitle.setText(MainActivity.allsongs.get(MainActivity.counter).getTitlesong());
        coverImage.setImageResource(MainActivity.allsongs.get(MainActivity.counter).getImageid());
        // paused records the player at open time: 1 means the big button shows play, so the next
        // tap must start playback.
        if (MainActivity.mMediaPlayer.isPlaying()) {
            playpose.setImageResource(R.drawable.pausebig);
            paused = 0;
        } else {
            playpose.setImageResource(R.drawable.playbig);
            paused = 1;
        }
        showLoop();
        // Runs only after the static views are assigned, because it drives seekBarTime, tvTime and
        // tvDuration.
        main.threadMusic();
        playpose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paused == 1 asks StopStart to start, otherwise to stop; the flag itself is not
                // changed in this listener.
                main.StopStart(paused == 1);
            }
        });
        // One listener serves both skip buttons and chooses by view id; any id other than next
        // goes back.
        View.OnClickListener skip = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.next) main.NextSong();
                else main.PrevSong();
                // threadMusic joins the seek bar, the times and the end of the track to the new player
                main.threadMusic();
                // The cover is read after the skip, so it shows the song at the new counter.
                coverImage.setImageResource(MainActivity.allsongs.get(MainActivity.counter).getImageid());
            }
        };
        view.findViewById(R.id.next).setOnClickListener(skip);
        view.findViewById(R.id.prev).setOnClickListener(skip);
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 - loop swaps 0 and 1, which holds only while loop takes no other values.
                MainActivity.loop = 1 - MainActivity.loop;
                showLoop();
            }
        });
        return view;
    }

    /**
     * Shared by opening and by every toggle, so the icon always matches MainActivity.loop.
     */
    private void showLoop() {
        repeat.setImageResource(MainActivity.loop == 1 ? R.drawable.repeaton : R.drawable.repeat);
    }
}

/*
 * Reuses the playlist screen for the whole song list: both inherited fields are set before
 * super.onCreateView runs, so the view the parent builds can read them.
 */
package com.music.kpopmusic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lists all songs, in playback order, on the playlist screen.
 */
public class Allitems extends playlist {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        singername = "All Songs";
        songs = MainActivity.allsongs;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

/*
 * Builds the favourites screen from FavDB. It reuses the playlist layout with a new header, reads
 * every row whose flag is "1" into FavItem objects, and hands that list to a FavAdapter. The rows
 * are read once each time the view is created, so the screen shows the database as it stood when
 * opened.
 */
package com.music.kpopmusic;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.kpopmusic.adapters.FavAdapter;
import com.music.kpopmusic.model.FavItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourite songs stored in FavDB.
 */
public class Favorit extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        TextView header = view.findViewById(R.id.test1);
        header.setText("Favourites");
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back button to the host activity's back handling, the same as the
                // system back key.
                getActivity().onBackPressed();
            }
        });
        List<FavItem> favItemList = new ArrayList<>();
        FavDB favDB = new FavDB(getContext());
        Cursor cursor = favDB.select_all_favorite_list();
        // finally closes the cursor and the helper even when getColumnIndexOrThrow throws
        // IllegalArgumentException for a missing column.
        try {
            while (cursor.moveToNext()) {
                // FavItem takes key, title, image id and song id, in that order, from the matching
                // stored columns.
                favItemList.add(new FavItem(cursor.getString(cursor.getColumnIndexOrThrow(FavDB.KEY_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(FavDB.ITEM_TITLE)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(FavDB.ITEM_IMAGE)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(FavDB.SONG_ID))));
            }
        } finally {
            cursor.close();
            favDB.close();
        }
        RecyclerView recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new FavAdapter(getContext(), favItemList));
        return view;
    }
}

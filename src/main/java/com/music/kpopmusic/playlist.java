package com.music.kpopmusic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.kpopmusic.adapters.AllMusic_Adapter;
import com.music.kpopmusic.model.CategoryItems;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the songs of one category. The static songs and singername are set by the caller and read
 * only in onCreateView, so both must hold the chosen category before this view is created. They are
 * kept in the saved state too, as a restarted process has neither.
 */
public class playlist extends Fragment {
    private View view;
    public static List<CategoryItems> songs;
    private TextView header;
    public static String singername;
    private RecyclerView recyclerView;
    private AllMusic_Adapter adapter;
    private ImageView back;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_playlist,container,false);
        if (savedInstanceState != null) {
            singername = savedInstanceState.getString("singername");
            songs = (List<CategoryItems>) savedInstanceState.getSerializable("songs");
        }
        header = view.findViewById(R.id.test1);
        header.setText(singername);
        recyclerView = view.findViewById(R.id.list);
        back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached from its activity.
                getActivity().onBackPressed();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this same list, so a null songs list fails when the adapter counts its
        // items.
        adapter = new AllMusic_Adapter(getContext(),songs);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("singername", singername);
        outState.putSerializable("songs", (Serializable) songs);
    }
}

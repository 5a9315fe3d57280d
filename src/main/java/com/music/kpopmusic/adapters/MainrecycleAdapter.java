/*
 * Builds the home screen as one vertical row per category: a title, a horizontal strip of that
 * category's songs shown by a fresh CategoryAdapter, and a "see all" control. The "see all"
 * control stores the category name and a copy of its song list in playlist's static fields, and
 * asks MainActivity to show a playlist fragment.
 */
package com.music.kpopmusic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.kpopmusic.MainActivity;
import com.music.kpopmusic.R;
import com.music.kpopmusic.model.AllCategory;
import com.music.kpopmusic.model.CategoryItems;
import com.music.kpopmusic.playlist;

import java.util.ArrayList;
import java.util.List;

public class MainrecycleAdapter extends RecyclerView.Adapter<MainrecycleAdapter.MainViewHolder> {
    private Context context;
    private List<AllCategory> allCategoryList;

    public static final class MainViewHolder extends RecyclerView.ViewHolder {
        TextView categorytitle;
        RecyclerView itemRecycler;
        TextView seeall;
        public MainViewHolder(@NonNull  View itemView) {
            super(itemView);
            seeall = itemView.findViewById(R.id.seeall);
            categorytitle = itemView.findViewById(R.id.cat_title);
            itemRecycler = itemView.findViewById(R.id.item_recycler);
        }
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the adapter's context without attaching, so RecyclerView adds the row
        // itself.
        return new MainViewHolder(LayoutInflater.from(context).inflate(R.layout.main_recycle_view_raw_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        holder.categorytitle.setText(allCategoryList.get(position).getCategroyname());
        // A new adapter and layout manager are set on every bind, so a recycled row shows the new
        // category's songs and not the ones it showed before.
        setCatitemRecycle(holder.itemRecycler,allCategoryList.get(position).getCategoryItemsList());
        holder.seeall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting the context means this adapter must be created with a MainActivity
                // context.
                MainActivity main = (MainActivity) context;
                // The click uses the position captured at bind time. playlist reads singername and
                // songs only in onCreateView, so both have to hold this category before the
                // fragment's view is built.
                playlist.singername = allCategoryList.get(position).getCategroyname();
                main.fragment(new playlist(), false);
                // A new list is made and filled with the category's items, so later changes to
                // playlist.songs do not alter the category's own list.
                playlist.songs = new ArrayList<>();
                playlist.songs.addAll(allCategoryList.get(position).getCategoryItemsList());
            }
        });
    }

    @Override
    public int getItemCount() {
        return allCategoryList.size();
    }

    public MainrecycleAdapter(Context context, List<AllCategory> allCategoryList) {
        this.context = context;
        this.allCategoryList = allCategoryList;
    }
    /**
     * Creates a separate CategoryAdapter for each category list, laid out horizontally and not
     * reversed.
     */
    private void setCatitemRecycle (RecyclerView view, List<CategoryItems> list){
        CategoryAdapter adapter = new  CategoryAdapter(context,list);
        view.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        view.setAdapter(adapter);
    }
}

/*
 * Shows the songs of one category as a horizontal strip, each with a title, a cover and a
 * favourite toggle; MainrecycleAdapter builds one of these adapters for each category row. When a
 * holder is created, the adapter opens FavDB and seeds it once, guarded by the shared "firstStart"
 * preference. Each bind loads the song's stored favourite status into the item and its icon.
 * Tapping the cover stores the song in MainActivity's static fields and either shows a loaded
 * interstitial or plays at once. The interstitial's callbacks call clikeditem after the ad, and
 * the favourite button adds or removes the song's FavDB row.
 */
package com.music.kpopmusic.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.music.kpopmusic.FavDB;
import com.music.kpopmusic.MainActivity;
import com.music.kpopmusic.R;
import com.music.kpopmusic.model.CategoryItems;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private Context context;
    private List<CategoryItems> categoryItemsList;
    private FavDB favDB;
    public CategoryAdapter(Context context, List<CategoryItems> categoryItemsList) {
        this.context = context;
        this.categoryItemsList = categoryItemsList;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The field is replaced for each new holder, and all holders' favourite buttons and
        // readCursorData share whichever FavDB was created last.
        favDB = new FavDB(context);
        SharedPreferences preferences = context.getSharedPreferences("prefs",context.MODE_PRIVATE);
        // The true default treats a missing key as the first start. AllMusic_Adapter uses the same
        // key, so seeding happens once across both adapters.
        boolean firstStart = preferences.getBoolean("firstStart", true);
        if (firstStart) {
            createTableOnFirstStart();
        }
        // Inflates from the adapter's context rather than the parent's, without attaching to the
        // parent.
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.category_row_items, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        CategoryItems song = categoryItemsList.get(position);
        // adListener is rebuilt on each bind so that ad callbacks return to this adapter.
        listener();
        // Loads the stored favourite status before the cover's click handler is set, so the toggle
        // acts on the status from the database.
        readCursorData(song,holder);

        holder.songname.setText(song.getTitlesong());
        holder.cover.setImageResource(song.getImageid());
        // Only the cover image starts playback here; tapping the title does nothing.
        holder.cover.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                MainActivity.playersongName.setText(song.getTitlesong());
                MainActivity.songid = song.getSongresourceId();
                // The song key must parse as an int, or NumberFormatException is thrown in the
                // click.
                MainActivity.counter = Integer.parseInt(song.getKey_id());
                // No odd-key check here, so any song can trigger the ad. For example, key "8" with
                // counterads 0 and a loaded ad shows the ad in this list, while AllMusic_Adapter
                // would play it directly.
                if (MainActivity.counterads <= 2 && MainActivity.ads != null && MainActivity.isInterstitialLoaded)
                {
                    // Pausing the current song before the ad keeps audio from running under it.
                    if (MainActivity.mMediaPlayer.isPlaying()) {
                        MainActivity.mMediaPlayer.pause();
                    }
                    // clikeditem runs from this listener once the ad closes or its request is not
                    // filled.
                    MainActivity.ads.setListener(adListener);
                    MainActivity.ads.show();
                    // Cleared so the same loaded ad is not shown again by the next tap.
                    MainActivity.isInterstitialLoaded = false;
                }
                else
                {
                    clikeditem();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryItemsList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView songname;
        ImageView cover;
        ImageView favBtn;
        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            songname = itemView.findViewById(R.id.songname);
            cover = itemView.findViewById(R.id.coversong);

            favBtn = itemView.findViewById(R.id.favoret);

            favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // follows rows that have moved.
                    int pos = getAdapterPosition();
                    CategoryItems items = categoryItemsList.get(pos);
                    // "0" means not a favourite, and any other value takes the removal branch.
                    if (items.getFavStatus().equals("0")){
                        items.setFavStatus("1");
                        // Inserts the song with its new status "1", keyed by the song key that
                        // remove_fav deletes by.
                        favDB.insertIntoTheDatabase(items.getTitlesong(),
                                items.getImageid(),
                                items.getSongresourceId(),
                                items.getKey_id(),
                                items.getFavStatus());
                        favBtn.setImageResource(R.drawable.favoritcheck);
                        favBtn.setSelected(true);
                    }
                    else {
                        // The item's status is updated in memory together with the database and
                        // the icon, so the next tap toggles back.
                        items.setFavStatus("0");
                        favDB.remove_fav(items.getKey_id());
                        favBtn.setImageResource(R.drawable.favorit);
                        favBtn.setSelected(false);
                    }
                }
            });
        }
    }
    /**
     * Seeds FavDB and stores firstStart=false. apply() makes the new value visible to later reads
     * straight away.
     */
    private void createTableOnFirstStart() {
        favDB.insertEmpty();
        SharedPreferences preferences = context.getSharedPreferences("prefs",context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firstStart", false);
        editor.apply();
    }
    // Database Query
    private void readCursorData(CategoryItems items,CategoryViewHolder holder) {
        // Matching rows are read in order, each overwriting the item's status, so the last one
        // wins. With no rows, the item and icon are left as they were.
        Cursor cursor = favDB.read_all_data(items.getKey_id());
        SQLiteDatabase db = favDB.getReadableDatabase();
        try {
            // A status other than "0" or "1", or a null one, is copied into the item but changes
            // no icon.
            while (cursor.moveToNext()) {
                String item_favorite_status = cursor.getString(cursor.getColumnIndex(FavDB.FAVORITE_STATUS));
                items.setFavStatus(item_favorite_status);
                if (item_favorite_status != null && item_favorite_status.equals("1")) {
                    holder.favBtn.setImageResource(R.drawable.favoritcheck);
                } else if (item_favorite_status !=null && item_favorite_status.equals("0")){
                    holder.favBtn.setImageResource(R.drawable.favorit);
                }
            }
        } finally {
            // The cursor and the database are closed in finally, whether or not the loop throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
    }
    /**
     * The context must be a MainActivity for this cast to work. Either way the player is rebuilt
     * and started for MainActivity.songid, with a playing song paused first.
     */
    public void clikeditem() {
        MainActivity main = (MainActivity) context;
        if (MainActivity.mMediaPlayer.isPlaying()) {
            MainActivity.mMediaPlayer.pause();
            main.creatMediaPlayer();
            main.StopStart(true);

        } else {
            main.creatMediaPlayer();
            main.StopStart(true);
        }
       new MainActivity().listener();
    }
    /**
     * A new listener is made on every bind. It stores a newly filled ad in MainActivity.ads, plays
     * the song after a closed ad, and also plays it when no ad is available.
     */
    public void listener(){
        adListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad)
            {
                MainActivity.ads = ad;
            }
            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                // Each closed ad is counted toward the limit of ads checked on tap.
                MainActivity.counterads++;
                clikeditem();
            }
            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                clikeditem();
            }
        };
    }
    /**
     * Assigned in onBindViewHolder before the click handler that reads it is set.
     */
    AdColonyInterstitialListener adListener;
}

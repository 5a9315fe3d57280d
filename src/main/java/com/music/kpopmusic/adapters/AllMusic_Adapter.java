/*
 * Shows a vertical list of songs, each row with a title, a cover and a favourite toggle, and
 * starts playback through MainActivity's static player fields when a row is tapped.
 * onCreateViewHolder opens FavDB and seeds it once, guarded by a "firstStart" flag in the "prefs"
 * preferences. onBindViewHolder copies each song's stored favourite status into the item and its
 * heart icon. A row tap writes the song's title, resource id and key into MainActivity, then
 * either shows a loaded interstitial first or plays at once. The ad listener's close and
 * not-filled callbacks call clikeditem, so playback follows the ad, and the favourite button
 * inserts or deletes the song's FavDB row.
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
import android.widget.RelativeLayout;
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

public class AllMusic_Adapter extends RecyclerView.Adapter<AllMusic_Adapter.ViewHolder> {
    private Context context;
    private List<CategoryItems> list;
    private int fav = 0;
    private FavDB favDB;
    private static int pos;
    public AllMusic_Adapter(Context context,List<CategoryItems> list){
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new FavDB is made for each view holder created, and the field keeps the latest one.
        // Every holder's favourite button and readCursorData use that shared field, and
        // RecyclerView always creates a holder before binding one.
        favDB = new FavDB(context);
        SharedPreferences preferences = context.getSharedPreferences("prefs",context.MODE_PRIVATE);
        // A missing key defaults to true, so seeding runs on the very first start. After
        // createTableOnFirstStart stores false, no later holder seeds again. CategoryAdapter reads
        // and writes the same "prefs" key, so only one of the two adapters does the seeding.
        boolean firstStart = preferences.getBoolean("firstStart", true);
        if (firstStart) {
            createTableOnFirstStart();
        }
        // Inflating against the parent without attaching lets the row take its layout params from
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_item,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        
        // adListener is rebuilt on every bind, so the ad callbacks always return to this adapter
        // instance.
        listener();
        CategoryItems songitems = list.get(position);

        // Runs before any tap can happen, so the item's favStatus already matches the database
        // when the favourite button reads it.
        readCursorData(songitems,holder);

        holder.songname.setText(songitems.getTitlesong());
        holder.cover.setImageResource(songitems.getImageid());
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                MainActivity.playersongName.setText(songitems.getTitlesong());
                MainActivity.songid = songitems.getSongresourceId();
                // The song key must be a decimal integer string, or parseInt throws
                // NumberFormatException inside the click.
                MainActivity.counter = Integer.parseInt(songitems.getKey_id());
                // The ad is shown only if counterads is at most 2, an interstitial is loaded, and
                // the key is odd. For example, key "7" with counterads 1 shows the ad, while key
                // "8" plays at once.
                if (MainActivity.counterads <= 2 && MainActivity.ads != null && MainActivity.isInterstitialLoaded && ((MainActivity.counter % 2) != 0))
                {
                    // Pausing first keeps the current song from playing under the ad.
                    if (MainActivity.mMediaPlayer.isPlaying()) {
                        MainActivity.mMediaPlayer.pause();
                    }
                    // Attaching this adapter's listener makes the ad's close or not-filled
                    // callback run clikeditem for the song just stored in MainActivity.
                    MainActivity.ads.setListener(adListener);
                    MainActivity.ads.show();
                    // Clearing the flag means later taps skip the ad branch until something sets
                    // it true again.
                    MainActivity.isInterstitialLoaded = false;
                }
                else
                {
                    clikeditem();
                }
            }
        });
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView songname;
        ImageView cover;
        RelativeLayout relativeLayout;
        ImageView favBtn;
        public ViewHolder(@NonNull View itemView){
            super(itemView);
            songname = itemView.findViewById(R.id.songname);
            cover = itemView.findViewById(R.id.coversong);
            favBtn = itemView.findViewById(R.id.favoret);
            relativeLayout = itemView.findViewById(R.id.itemcliked);
            favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    CategoryItems items = list.get(pos);
                    // Only "0" counts as not a favourite, so any other status, including "1",
                    // takes the removal branch.
                    if (items.getFavStatus().equals("0")){
                        items.setFavStatus("1");
                        // Stores title, image, resource id, key and the new status "1" as one row.
                        favDB.insertIntoTheDatabase(items.getTitlesong(),
                                items.getImageid(),
                                items.getSongresourceId(),
                                items.getKey_id(),
                                items.getFavStatus());
                        favBtn.setImageResource(R.drawable.favoritcheck);
                        // Setting the selected state keeps any state-based drawable in step with
                        // the icon set just above.
                        favBtn.setSelected(true);
                    }
                    else {
                        items.setFavStatus("0");
                        // The row is deleted by the song's key, so the same key is used on insert
                        // and on removal.
                        favDB.remove_fav(items.getKey_id());
                        favBtn.setImageResource(R.drawable.favorit);
                        favBtn.setSelected(false);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Seeds FavDB and then records that seeding is done. apply() updates the in-memory preferences
     * at once and writes them to disk in the background, so the next onCreateViewHolder already
     * reads false.
     */
    private void createTableOnFirstStart() {
        favDB.insertEmpty();
        SharedPreferences preferences = context.getSharedPreferences("prefs",context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("firstStart", false);
        editor.apply();
    }
    // Database Query
    private void readCursorData(CategoryItems items,ViewHolder holder) {
        // Each row's status overwrites the item's, so when several rows match, the last one wins.
        // When no row matches, the item and its icon keep whatever values they had.
        Cursor cursor = favDB.read_all_data(items.getKey_id());
        SQLiteDatabase db = favDB.getReadableDatabase();
        try {
            while (cursor.moveToNext()) {
                String item_favorite_status = cursor.getString(cursor.getColumnIndex(FavDB.FAVORITE_STATUS));
                items.setFavStatus(item_favorite_status);
                // A null value, or any value other than "0" or "1", still sets the item's status
                // but leaves the icon unchanged.
                if (item_favorite_status != null && item_favorite_status.equals("1")) {
                    holder.favBtn.setImageResource(R.drawable.favoritcheck);
                } else if (item_favorite_status !=null && item_favorite_status.equals("0")){
                    holder.favBtn.setImageResource(R.drawable.favorit);
                }
            }
        } finally {
            // The finally block closes the cursor and database even if reading a row throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();

            }
            db.close();
        }
    }

    /**
     * Casting the context to MainActivity means this adapter must be built with a MainActivity
     * context, or a ClassCastException is thrown. Both branches rebuild the player and call
     * StopStart(true) for MainActivity.songid; the only difference is that a playing song is
     * paused first.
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
     * Builds a new listener that holds this adapter. A filled request becomes MainActivity.ads, a
     * closed ad is counted and then plays the song, and an unfilled request plays the song without
     * counting an ad.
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
                // Counting closed ads caps how many are shown. Once counterads passes 2, the tap
                // condition fails and songs play at once.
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
     * Set by listener() at the start of every bind, so it is already assigned before any row click
     * can read it.
     */
    AdColonyInterstitialListener adListener;
}

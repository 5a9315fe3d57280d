/*
 * Lists the saved favourite songs; tapping a row plays the song, after an interstitial under the
 * same odd-key rule as the full song list. The favourite button here only removes: it deletes the
 * song's FavDB row and takes the row out of the list with an animation. This adapter neither seeds
 * the database nor reads favourite statuses. Ad callbacks go to clikeditem, which starts playback
 * through MainActivity's static player.
 */
package com.music.kpopmusic.adapters;

import android.content.Context;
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
import com.music.kpopmusic.model.FavItem;

import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {
    private Context context;
    private List<FavItem> favItemList;
    private FavDB favDB;
    public FavAdapter(Context context, List<FavItem> favItemList) {
        this.context = context;
        this.favItemList = favItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_item,parent,false);
        // A new FavDB is made for each holder, and the field is shared by all the remove buttons.
        favDB = new FavDB(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // adListener is recreated on each bind so that ad callbacks reach this adapter.
        listener();
        FavItem favItem = favItemList.get(position);
        holder.songname.setText(favItem.getTitlesong());
        holder.coversong.setImageResource(favItem.getImageid());
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.playersongName.setText(favItem.getTitlesong());
                MainActivity.songid = favItem.getSongresourceId();
                // The favourite's key must parse as an int, or NumberFormatException is thrown in
                // the click.
                MainActivity.counter = Integer.parseInt(favItem.getKey_id());
                // The ad is shown only if at most two ads have closed, one is loaded, and the key
                // is odd. For example, key "3" can show the ad and key "4" plays directly.
                if (MainActivity.counterads <= 2 && MainActivity.ads != null && MainActivity.isInterstitialLoaded && ((MainActivity.counter % 2) != 0))
                {
                    // The current song is paused so it does not play under the ad.
                    if (MainActivity.mMediaPlayer.isPlaying()) {
                        MainActivity.mMediaPlayer.pause();
                    }
                    // Routes the ad's close and not-filled callbacks back here so the tapped song
                    // plays afterwards.
                    MainActivity.ads.setListener(adListener);
                    MainActivity.ads.show();
                    // Cleared so the next tap plays directly unless a new ad is marked loaded.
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
        return favItemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView songname;
        ImageView coversong;
        ImageView favBtn;
        RelativeLayout relativeLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            songname = itemView.findViewById(R.id.songname);
            coversong = itemView.findViewById(R.id.coversong);

            favBtn = itemView.findViewById(R.id.checked);
            relativeLayout = itemView.findViewById(R.id.mainclick);

            favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // A second tap before the removed row has gone finds no position.
                    if (pos == RecyclerView.NO_POSITION) return;
                    FavItem item = favItemList.get(pos);
                    // The item is read before it is taken out of the list, so its key is deleted
                    // from the database first.
                    favDB.remove_fav(item.getKey_id());
                    removeItem(pos);
                }
            });
        }
    }

    /**
     * Removes the item from the backing list before notifying, so the adapter's count already
     * matches the change. notifyItemRangeChanged rebinds every row after the gap. For example,
     * removing position 1 from 5 items leaves 4 and rebinds 3 rows, positions 1 to 3.
     */
    private void removeItem(int position) {
        favItemList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, favItemList.size() - position);
    }
    public void clikeditem() {

        // The adapter must be built with a MainActivity context for this cast. Both branches
        // rebuild and start the player for MainActivity.songid, with a playing song paused first.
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
     * Creates the listener bound to this adapter. It stores a filled ad, counts a closed one
     * before playing, and plays directly when no ad fills.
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
                // After this count passes 2, taps no longer show ads.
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
     * Set in onBindViewHolder ahead of the click handler that passes it to the ad.
     */
    AdColonyInterstitialListener adListener;
}

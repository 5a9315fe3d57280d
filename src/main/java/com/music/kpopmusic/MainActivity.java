/*
 * Runs the app's one playback screen. It fills four static song lists, joins them into allsongs
 * and shows them through MainrecycleAdapter. A single static MediaPlayer is driven from the small
 * player bar, notification broadcasts, media session callbacks and audio-focus changes. Most of
 * these paths go through StopStart, NextSong and PrevSong, which move the shared counter through
 * allsongs, swap the player through creatMediaPlayer and rebuild the notification. showFullPlayer
 * opens the bottom sheet player, and threadMusic ties its seek bar, a polling thread and the
 * completion handler to the current player, while counterpages tells back presses whether to pop a
 * fragment or move the task to the background.
 */
package com.music.kpopmusic;

import android.app.FragmentManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.google.android.material.navigation.NavigationView;
import com.music.kpopmusic.adapters.MainrecycleAdapter;
import com.music.kpopmusic.model.AllCategory;
import com.music.kpopmusic.model.CategoryItems;
import com.music.kpopmusic.service.OnClearFromRecentService;

import java.util.ArrayList;
import java.util.List;

/**
 * Most playback state is held in static fields so that the bottom sheet, the adapters and the
 * notification code can reach it without a reference to this activity.
 */
public class MainActivity extends AppCompatActivity  {
    /**
     * Raw resource of the track that creatMediaPlayer loads next. It starts at the first entry of
     * allsongs, which matches counter 0, and NextSong and PrevSong reset it from allsongs.
     */
    public static int songid = R.raw.song1 ;

    public static  List<CategoryItems> categoryItemsList ;
    public static  List<CategoryItems> categoryItemsList2;
    public static  List<CategoryItems> categoryItemsList3;
    public static  List<CategoryItems> categoryItemsList4;
    /**
     * Every category list, in the order the lists are added. Its index is the counter value, so
     * the song whose id string is "6" sits at allsongs.get(6).
     */
    public static ArrayList<CategoryItems>allsongs ;
    /**
     * Shared player, replaced on every skip by creatMediaPlayer and set to null in onDestroy.
     * StopStart rebuilds it when it is null.
     */
    public static MediaPlayer mMediaPlayer ;
    public static MediaSessionCompat mediaSessionCompat ;
    private ImageView favorate ;
    private ImageView Player_prev ;
    private RelativeLayout playerlayout ;
    /**
     * Index of the current track in allsongs. The bounds checks in NextSong and PrevSong keep it
     * within 0 to allsongs.size()-1, which is 0 to 37 for the 38 songs listed here.
     */
    public static int counter = 0 ;
    private RecyclerView mainrecycle ;
    private MainrecycleAdapter mainrecycleAdapter;
    /**
     * Mirrors the small play button: 0 means the next tap plays and 1 means it pauses. StopStart
     * keeps it in step with the icon.
     */
    private int playpause = 0 ;
    private ImageView drawer ;
    /**
     * Number of interstitials the user has closed. In this class it is only ever incremented, in
     * the ad listener's onClosed.
     */
    public static int counterads = 0 ;
    NavigationView navigationView ;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public DrawerLayout drawerLayout;
    private AudioManager mAudioManager;
    private PlaybackStateCompat.Builder mStateBuilder;
    private ExampleBottomSheetDialog bottomSheet ;
    public static Context context ;
    /**
     * 1 while a fragment covers the main list (set in fragment()) and 0 otherwise. onBackPressed
     * reads it to choose between popping and moving the task to the background.
     */
    public static int counterpages = 0 ;
    private boolean fullPlayerShown = false ;
    NotificationManager notificationManager ;
    /**
     * When 1, the completion listener in threadMusic restarts the finished track instead of
     * skipping to the next one.
     */
    public static int loop=0 ;
    public static TextView playersongName ;
    public  static AdColonyInterstitial ads ;
    AdColonyInterstitialListener listener ;
    /**
     * Set to true when an interstitial request is filled. This class never sets it back to false.
     */
    public static boolean isInterstitialLoaded = false ;
    public static ImageView player_play ;
    private ImageView player_next;
    /**
     * Static so that only one polling thread runs, even across activity instances. threadMusic
     * checks isAlive before it starts another.
     */
    private static Thread poller ;
    /**
     * The zone id is used both to configure the ad SDK and to request the interstitial. The app id
     * is used only in configure.
     */
    private static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // context holds this activity instance in a static field.
        context = MainActivity.this ;
        // The SDK is configured before listener() issues the interstitial request, so the request
        // runs against a configured SDK.
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setKeepScreenOn(true);
        AdColony.configure(this, appOptions, APP_ID, ZONE_ID);
        listener() ;

        favorate = findViewById(R.id.favorit) ;
        drawer = findViewById(R.id.drawer) ;
        playersongName= findViewById(R.id.player_song_name) ;
        playerlayout = findViewById(R.id.player) ;
        player_play = findViewById(R.id.play_pause) ;
        player_next = findViewById(R.id.player_next);
        Player_prev = findViewById(R.id.player_prev) ;
        // The toggle reads playpause rather than mMediaPlayer.isPlaying(), so it relies on
        // StopStart keeping playpause in step. The assignments after each call set the same value
        // StopStart has already set.
        player_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playpause == 0){
                    StopStart(true);
                    playpause = 1 ;
                }
                else {
                    StopStart(false) ;
                    playpause = 0 ;
                }

            }
        });
        // StopStart asks this manager for audio focus, so it has to be assigned before any play
        // request.
        mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE) ;
        player_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NextSong();
            }
        });
        Player_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrevSong();
            }
        });
        mAudioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        // Tapping anywhere on the small player bar opens the bottom sheet player.
        playerlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullPlayer();

            }
        });
        // The favorites fragment goes into R.id.layout1, because fragment() is called with false.
        favorate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment(new Favorit(),false);
            }
        });
        // categoryItems List
        // BTS
        categoryItemsList= new ArrayList<>() ;
        // Each entry takes an id string, a title, a cover drawable, a raw song resource and a
        // trailing "0". The id strings run on without a break across the four lists, from "0" to
        // "37", so each one equals the entry's index in allsongs.
        categoryItemsList.add(new CategoryItems("0","Dynamite", R.drawable.cover, R.raw.song1,"0")) ;
        categoryItemsList.add(new CategoryItems("1","Black Swan", R.drawable.cover, R.raw.song2,"0")) ;
        categoryItemsList.add(new CategoryItems("2","Love Myself", R.drawable.cover, R.raw.song3,"0")) ;
        categoryItemsList.add(new CategoryItems("3","Butter", R.drawable.cover, R.raw.song4,"0")) ;
        categoryItemsList.add(new CategoryItems("4","Boy With luv", R.drawable.cover, R.raw.song5,"0")) ;
        categoryItemsList.add(new CategoryItems("5","Fake Love", R.drawable.cover, R.raw.song6,"0")) ;
        categoryItemsList.add(new CategoryItems("6","Film out", R.drawable.cover, R.raw.song7,"0")) ;
        categoryItemsList.add(new CategoryItems("7","Filter", R.drawable.cover, R.raw.song8,"0")) ;
        categoryItemsList.add(new CategoryItems("8","Life Goes On", R.drawable.cover, R.raw.song9,"0")) ;
        categoryItemsList.add(new CategoryItems("9","Boy With Luv", R.drawable.cover, R.raw.song10,"0")) ;
// BLACKPINK
        categoryItemsList2= new ArrayList<>() ;
        categoryItemsList2.add(new CategoryItems("10","How You Like That", R.drawable.cover2, R.raw.song11,"0")) ;
        categoryItemsList2.add(new CategoryItems("11","Kill This Love", R.drawable.cover2, R.raw.song12,"0")) ;
        categoryItemsList2.add(new CategoryItems("12","BOOMBAYAH", R.drawable.cover2, R.raw.song13,"0")) ;
        categoryItemsList2.add(new CategoryItems("13","As If ItsYour Last", R.drawable.cover2, R.raw.song14,"0")) ;
        categoryItemsList2.add(new CategoryItems("14","DDU-DU", R.drawable.cover2, R.raw.song15,"0")) ;
        categoryItemsList2.add(new CategoryItems("15","Lovesick Girls", R.drawable.cover2, R.raw.song16,"0")) ;
        categoryItemsList2.add(new CategoryItems("16","Kiss And Make Up", R.drawable.cover2, R.raw.song17,"0")) ;
        categoryItemsList2.add(new CategoryItems("17","PLAYING WITH FIRE", R.drawable.cover2, R.raw.song18,"0")) ;
        categoryItemsList2.add(new CategoryItems("18","Pretty Savage", R.drawable.cover2, R.raw.song19,"0")) ;
        categoryItemsList2.add(new CategoryItems("19","WHISTLE", R.drawable.cover2, R.raw.song20,"0")) ;
        // 2NE1
        categoryItemsList3= new ArrayList<>() ;
        categoryItemsList3.add(new CategoryItems("20","I Am The Best", R.drawable.cover3, R.raw.song21,"0")) ;
        categoryItemsList3.add(new CategoryItems("21","Go Away", R.drawable.cover3, R.raw.song22,"0")) ;
        categoryItemsList3.add(new CategoryItems("22","Goodbye", R.drawable.cover3, R.raw.song23,"0")) ;
        categoryItemsList3.add(new CategoryItems("23","Come Back Home", R.drawable.cover3, R.raw.song24,"0")) ;
        categoryItemsList3.add(new CategoryItems("24","Gotta Be You", R.drawable.cover3, R.raw.song25,"0")) ;
        categoryItemsList3.add(new CategoryItems("25","Lonely", R.drawable.cover3, R.raw.song26,"0")) ;
        categoryItemsList3.add(new CategoryItems("26","Falling in Love", R.drawable.cover3, R.raw.song27,"0")) ;
        categoryItemsList3.add(new CategoryItems("27","MTBD", R.drawable.cover3, R.raw.song28,"0")) ;
        categoryItemsList3.add(new CategoryItems("28","You I Park Bom", R.drawable.cover3, R.raw.song29,"0")) ;
// ASTRO
        categoryItemsList4= new ArrayList<>() ;
        categoryItemsList4.add(new CategoryItems("29","One", R.drawable.cover4, R.raw.song30,"0")) ;
        categoryItemsList4.add(new CategoryItems("30","All Night", R.drawable.cover4, R.raw.song31,"0")) ;
        categoryItemsList4.add(new CategoryItems("31","Blue Flame", R.drawable.cover4, R.raw.song32,"0")) ;
        categoryItemsList4.add(new CategoryItems("32","Footprint", R.drawable.cover4, R.raw.song34,"0")) ;
        categoryItemsList4.add(new CategoryItems("33","Knock", R.drawable.cover4, R.raw.song35,"0")) ;
        categoryItemsList4.add(new CategoryItems("34","My Zone", R.drawable.cover4, R.raw.song36,"0")) ;
        categoryItemsList4.add(new CategoryItems("35","Sunset Sky", R.drawable.cover4, R.raw.song37,"0")) ;
        categoryItemsList4.add(new CategoryItems("36","Waterfall", R.drawable.cover4, R.raw.song38,"0")) ;
        categoryItemsList4.add(new CategoryItems("37","Crazy Sexy Cool", R.drawable.cover4, R.raw.song39,"0")) ;

        // all songs of every category, in playback order
        allsongs =  new ArrayList<>();
        allsongs.addAll(categoryItemsList);
        allsongs.addAll(categoryItemsList2);
        allsongs.addAll(categoryItemsList3);
        allsongs.addAll(categoryItemsList4);
        // The adapter gets the same list objects that allsongs was filled from, each paired with
        // its header text.
        List<AllCategory> categoryList = new ArrayList<>() ;
        categoryList.add(new AllCategory("BTS",categoryItemsList));
        categoryList.add(new AllCategory("BLACKPINK",categoryItemsList2));
        categoryList.add(new AllCategory("2NE1",categoryItemsList3));
        categoryList.add(new AllCategory("ASTRO",categoryItemsList4));
        setMainCategoryRecycleView(categoryList);
        // A player is prepared for the first track before any play request, so the first tap takes
        // the audio-focus branch of StopStart instead of the rebuild branch.
        mMediaPlayer = MediaPlayer.create(this,songid) ;
        drawerLayout = findViewById(R.id.my_drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,R.string.nav_open,R.string.nav_close) ;
        actionBarDrawerToggle.syncState() ;
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // Locking the drawer closed blocks the swipe gesture. The drawer icon below still opens it
        // in code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        navigationView = findViewById(R.id.navigation_items);
        drawer =  findViewById(R.id.drawer) ;
        // When the list is showing, the icon opens the drawer, switches to the back image and
        // hides the list. Otherwise closeDrawer undoes all three.
        drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mainrecycle.getVisibility() ==View.VISIBLE){
                    drawer.setImageResource(R.drawable.back);

                    drawerLayout.openDrawer(Gravity.START);
                    mainrecycle.setVisibility(View.INVISIBLE) ;
                }
                else closeDrawer();
            }
        });
        // closeDrawer runs after every item, so the drawer icon is reset and the list is made
        // visible again even after fragment() has hidden it.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.home) {
                    closeDrawer();
                } else if (id == R.id.favorit_item) {
                    fragment(new Favorit(),false);
                } else if (id == R.id.rate) {
                    rateMe();
                } else if (id == R.id.night) {
                    fragment(new Allitems(),false);
                } else if (id == R.id.shareapp) {
                    // Shares a plain-text store page address built from this app's package name,
                    // through the system chooser.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    String shareMessage= "http://play.google.com/store/apps/details?id=" + getPackageName() ;
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    intent.putExtra(Intent.EXTRA_SUBJECT,"Your Subject Here");
                    startActivity(Intent.createChooser(intent,"Share using"));
                }
                closeDrawer();
                return true;
            }
        });
        // media session
        mediaSessionCompat = new MediaSessionCompat(this,"session") ;
        // The advertised actions are play, pause, play/pause and skip to next and previous.
        mStateBuilder = new PlaybackStateCompat.Builder().setActions(
                PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS);
        // The first playback state carries only the supported actions and no play state or
        // position.
        mediaSessionCompat.setPlaybackState(mStateBuilder.build());
        // Media button and controller commands reach mMediaSessionCallback only once the session
        // is active.
        mediaSessionCompat.setCallback(mMediaSessionCallback);
        mediaSessionCompat.setActive(true) ;
        // notification
        createChannel() ;
        // Receives broadcasts whose actionname extra picks previous, play or next. The receiver is
        // unregistered in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("TRACKS_TRACKS")) ;
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class)) ;

    }
    /**
     * Notification channels exist only from API 26 on. On older versions notificationManager stays
     * null, which is why onDestroy checks the same version before it uses it.
     */
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel1", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);

            notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public  void  onBackPressed(){
        if (counterpages == 0){
            moveTaskToBack(true) ;
        }
        else  fragmentBack();
        if (favorate.getVisibility() == View.GONE){
            favorate.setVisibility(View.VISIBLE) ;
            mainrecycle.setVisibility(View.VISIBLE) ;
        }
    }
    /**
     * Refreshes the category rows and then pops a back-stack entry if the framework fragment
     * manager has one. Otherwise it falls back to the default back handling. counterpages is reset
     * at the end, so the next back press moves the task to the background.
     */
    public void fragmentBack(){
        mainrecycleAdapter.notifyDataSetChanged();
        FragmentManager fm = getFragmentManager();

        if (fm.getBackStackEntryCount() > 0) {

            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
        if (favorate.getVisibility() == View.GONE){
            favorate.setVisibility(View.VISIBLE) ;
            mainrecycle.setVisibility(View.VISIBLE) ;
        }
        counterpages = 0 ;

    }
    /**
     * Lays out the categories as a vertical list, one row for each AllCategory.
     */
    private void setMainCategoryRecycleView(List<AllCategory> mainCategoryModelList) {

        mainrecycle = findViewById(R.id.mainlist);
        mainrecycle.setLayoutManager(new LinearLayoutManager(this));

        mainrecycleAdapter = new MainrecycleAdapter(this,mainCategoryModelList);


        mainrecycle.setAdapter(mainrecycleAdapter);

    }
    /**
     * With layout false the fragment replaces R.id.layout1, and with true it replaces R.id.layout.
     * Either way it is added to the back stack without a name, and the list and favorites button
     * are hidden until back restores them.
     */
    public void fragment(Fragment fragment, boolean layout){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!layout)
            transaction.replace(R.id.layout1, fragment).addToBackStack(null).commit();

        else transaction.replace(R.id.layout , fragment).addToBackStack(null).commit();
        favorate.setVisibility(View.GONE);
        counterpages = 1 ;
        mainrecycle.setVisibility(View.GONE) ;

    }

    /**
     * Closes the drawer without animation, puts the drawer icon back and shows the list again.
     */
    private void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START,false);
        drawer.setImageResource(R.drawable.appdrow);
        mainrecycle.setVisibility(View.VISIBLE) ;
    }
    /**
     * Tries the market scheme first. If no app handles it, ActivityNotFoundException is caught and
     * the store web page opens instead.
     */
    public void rateMe() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + this.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }

    }
    /**
     * On a transient loss the player is paused in place. Regaining focus calls start directly,
     * without StopStart, so the icons, playpause and the notification are left unchanged. A
     * permanent loss goes through StopStart(false), so the interface shows paused.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener= new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if(focusChange==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT||focusChange==AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK){
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition());

            }
            else if(focusChange ==AudioManager.AUDIOFOCUS_GAIN){
                mMediaPlayer.start();
            }
            else if(focusChange ==AudioManager.AUDIOFOCUS_LOSS){
                StopStart(false);
            }
        }

    };
    /**
     * onPlay acts as a toggle: if the player is already playing, it pauses. onPause acts only
     * while the player is playing.
     */
    MediaSessionCompat.Callback mMediaSessionCallback=new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();
            if(!mMediaPlayer.isPlaying()){
                StopStart(true);
            }
            else {
                StopStart(false);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if(mMediaPlayer.isPlaying()){
                StopStart(false);
            }
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
            NextSong() ;

        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
            PrevSong() ;

        }
    };
    /**
     * When play is true it plays, and when false it pauses. Either way it updates the small player
     * icon, playpause, the notification and, once the bottom sheet has been shown, its button and
     * flag.
     */
    public void StopStart(boolean play){
        if (play){

            player_play.setImageResource(R.drawable.pause);
            playpause = 1 ;
            // mMediaPlayer is null only after onDestroy. In that case it is rebuilt from songid
            // and started without an audio-focus request.
            if(mMediaPlayer==null&&songid!=0){
                creatMediaPlayer();
                mMediaPlayer.start();
                CreateNotification.createNotification(this,allsongs.get(counter), R.drawable.pause,counter,allsongs.size()-1);
            }
            else if (mMediaPlayer!=null&&mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN)==AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
                mMediaPlayer.start();
                // The notification gets the current position and the last index, which is 37 for
                // the 38 songs.
                CreateNotification.createNotification(this,allsongs.get(counter), R.drawable.pause,counter,allsongs.size()-1);
            }
            // fullPlayerShown is set only by showFullPlayer, so the static views of the bottom
            // sheet are touched only after it has been shown.
            if (fullPlayerShown){
                ExampleBottomSheetDialog.playpose.setImageResource(R.drawable.pausebig);
                ExampleBottomSheetDialog.paused = 0;
            }

        }
        else {
            // pause is called on the player directly, so this branch needs mMediaPlayer to be
            // non-null.
            mMediaPlayer.pause();
            player_play.setImageResource(R.drawable.play);
            playpause = 0 ;
            CreateNotification.createNotification(this,allsongs.get(counter), R.drawable.play,counter,allsongs.size()-1);
            if (fullPlayerShown){
                ExampleBottomSheetDialog.playpose.setImageResource(R.drawable.playbig);
                ExampleBottomSheetDialog.paused = 1;
            }
        }
    }
    /**
     * Moves on only while a later track exists. With 38 songs, counter 37 makes this a no-op. The
     * old player is paused, counter is pre-incremented before the lookup (5 becomes 6, which loads
     * allsongs.get(6)), and a new player is created and started through StopStart, which also
     * requests focus. The completion listener is not moved to the new player here.
     */
    public void NextSong(){

        if(counter<allsongs.size()-1){
            mMediaPlayer.pause();
            songid = allsongs.get(++counter).getSongresourceId();
            creatMediaPlayer();
            StopStart(true);
            playersongName.setText(allsongs.get(counter).getTitlesong());
            // This rebuilds the notification that StopStart has just built, with the same
            // arguments.
            CreateNotification.createNotification(this,allsongs.get(counter), R.drawable.pause,counter,allsongs.size()-1);
            if (fullPlayerShown){
                ExampleBottomSheetDialog.playpose.setImageResource(R.drawable.pausebig);
                ExampleBottomSheetDialog.Maintitle.setText(allsongs.get(counter).getTitlesong());
            }
        }

    }
    /**
     * Mirrors NextSong: at counter 0 nothing happens. Otherwise counter is pre-decremented, so 6
     * becomes 5 and allsongs.get(5) is loaded.
     */
    public void PrevSong(){
        if(counter>0){
            mMediaPlayer.pause();
            songid = allsongs.get(--counter).getSongresourceId();
            creatMediaPlayer();
            StopStart(true);
            playersongName.setText(allsongs.get(counter).getTitlesong());
            CreateNotification.createNotification(this,allsongs.get(counter), R.drawable.pause,counter,allsongs.size()-1);
            if (fullPlayerShown){
                ExampleBottomSheetDialog.playpose.setImageResource(R.drawable.pausebig);
                ExampleBottomSheetDialog.Maintitle.setText(allsongs.get(counter).getTitlesong());
            }

        }
    }
    /**
     * MediaPlayer.create returns a player that is already prepared, or null if creation fails. The
     * result always comes from the current songid.
     */
    public void creatMediaPlayer(){
        // The replaced player is released once the new one is in place, so no skip leaks one.
        MediaPlayer old = mMediaPlayer ;
        // The new player is created before the old one is released, so mMediaPlayer is never left
        // pointing at a released player.
        mMediaPlayer = MediaPlayer.create(this, songid) ;
        if (old != null) old.release();

    }
    /**
     * Reads and writes the bottom sheet's static views, so they must already exist when this is
     * called. The seek bar's maximum is the duration in milliseconds, so its progress equals the
     * playback position in milliseconds; a 215000 ms track shows 3:35.
     */
    public void threadMusic(){
        String endTime = millisecondsToString(mMediaPlayer.getDuration());
        ExampleBottomSheetDialog.tvDuration.setText(endTime);
        ExampleBottomSheetDialog.seekBarTime.setMax(mMediaPlayer.getDuration());

        ExampleBottomSheetDialog.seekBarTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The poller's setProgress calls report fromUser as
                // false, so they don't seek back into the track.
                if(fromUser) {
                    mMediaPlayer.seekTo(progress);
                    ExampleBottomSheetDialog.tvTime.setText(millisecondsToString(progress));
                    seekBar.setProgress(progress);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // One polling thread serves every player, as it reads mMediaPlayer on each pass, so a new
        // one starts only once the last has ended.
        if (poller == null || !poller.isAlive()) (poller = new Thread(new Runnable() {
            @Override
            public void run() {

                // The loop ends only once onDestroy has set mMediaPlayer to null. Because it reads
                // the static field on each pass, it follows whichever player creatMediaPlayer
                // installed last.
                while(mMediaPlayer!=null) {
                    if (mMediaPlayer.isPlaying()) {
                        try {
                            // The position is read on this thread and captured in final locals, so
                            // the UI runnable posts the value from this pass.
                            final int current = mMediaPlayer.getCurrentPosition();
                            final String elapsedTime = millisecondsToString(current);


                            // change text of textview in main thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ExampleBottomSheetDialog.tvTime.setText(elapsedTime);

                                    ExampleBottomSheetDialog.seekBarTime.setProgress(current);
                                }
                            });

                            // The sleep makes the time and seek bar update about once a second. An
                            // interrupt is swallowed and the loop goes on.
                            Thread.sleep(1000);

                        } catch (InterruptedException e) {

                        }
                    }
                }

            }
        })).start();
        // The listener is attached to the player that exists now. NextSong creates a new player,
        // so threadMusic is called again to attach the listener to it. When loop is 1,
        // the same track restarts instead.
        mMediaPlayer.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // After completion, start replays the same player from the beginning.
                        if (loop == 1) mMediaPlayer.start();
                        else{
                            // NextSong creates a new player, threadMusic then attaches a fresh
                            // completion listener to it, and the cover is updated from the new
                            // counter.
                            NextSong();
                            ExampleBottomSheetDialog.playpose.setImageResource(R.drawable.pausebig);
                            threadMusic();
                            ExampleBottomSheetDialog.coverImage.setImageResource(allsongs.get(counter).getImageid());
                        }

                    }
                });
    }
    /**
     * Integer division drops the milliseconds. 65000 gives 1 minute and 5 seconds, which is padded
     * to "1:05", and 600000 gives "10:00". Minutes are not wrapped into hours, so 3723000 gives
     * "62:03".
     */
    public String millisecondsToString(int time) {
        String elapsedTime = "";
        int minutes = time / 1000 / 60;
        int seconds = time / 1000 % 60;
        elapsedTime = minutes + ":";
        if (seconds < 10) {
            elapsedTime += "0";
        }
        elapsedTime += seconds;

        return elapsedTime;
    }
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action name comes from the intent's extras. Any value other than the three cases
            // falls through the switch without effect.
            String actionName=intent.getExtras().getString("actionname");
            switch (actionName){
                case "actionprevious":
                    PrevSong() ;
                    break;
                case "actionplay":
                    // The play action toggles, choosing by the player's real state rather than by
                    // playpause.
                    if(mMediaPlayer.isPlaying()){
                        StopStart(false);
                    }
                    else {
                        StopStart(true);
                    }
                    break;
                case "actionnext":
                    NextSong();

                    break;

            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // notificationManager is assigned only on API 26 and later, so cancelAll is guarded by the
        // same version check as createChannel.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            notificationManager.cancelAll();
        }
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
        // The next onCreate makes its own session and player, so these are released here.
        mediaSessionCompat.release();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    /**
     * Each tap builds and shows a new bottom sheet rather than reusing the last one.
     */
    public void showFullPlayer(){

        bottomSheet = new ExampleBottomSheetDialog () ;
        bottomSheet.show(getSupportFragmentManager() , "exampleBottomSheet") ;
        // Once set, fullPlayerShown is never cleared in this class.
        fullPlayerShown = true ;
    }
    /**
     * Requests one interstitial. When it is filled, the ad is kept in the static ads field with
     * isInterstitialLoaded raised, and each close increments counterads.
     */
    public void listener(){
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                ads= adColonyInterstitial;
                isInterstitialLoaded = true ;
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {

                super.onClosed(ad);
                counterads ++ ;
            }
        } ;
        AdColony.requestInterstitial(ZONE_ID, listener);
    }

}

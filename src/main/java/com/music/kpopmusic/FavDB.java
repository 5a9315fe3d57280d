/*
 * Stores one favourite flag per song in a single SQLite table keyed by the song's key id. Title,
 * image id and song resource id are kept beside the flag, so the favourites list can be rebuilt
 * from rows alone. insertEmpty seeds a "0" row for each song in MainActivity.allsongs.
 * insertIntoTheDatabase overwrites a whole row, and remove_fav resets only the flag. The two
 * readers return open cursors that the caller closes along with the helper. The write methods
 * close the database they open; the readers leave it open.
 */
package com.music.kpopmusic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.music.kpopmusic.model.CategoryItems;

/**
 * Keeps one row per song with its favourite status, "1" for a favourite and "0" for not.
 */
public class FavDB extends SQLiteOpenHelper {
    /**
     * onUpgrade is empty, so raising this number runs no schema change on an existing table.
     */
    private static final int DB_VERSION = 1;
    private static final String DATABASE_NAME = "FavDB";
    private static final String TABLE_NAME = "favoriteTable";
    public static final String KEY_ID = "id";
    public static final String ITEM_TITLE = "itemTitle";
    public static final String ITEM_IMAGE = "itemImage";
    public static final String SONG_ID = "songId";
    public static final String FAVORITE_STATUS = "fStatus";

    public FavDB(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // KEY_ID is a TEXT primary key, so each song key has at most one row.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + KEY_ID + " TEXT PRIMARY KEY, " + ITEM_TITLE + " TEXT, "
                + ITEM_IMAGE + " INTEGER, " + SONG_ID + " INTEGER, " + FAVORITE_STATUS + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores every song of MainActivity.allsongs as not favourite.
     */
    public void insertEmpty() {
        SQLiteDatabase db = getWritableDatabase();
        for (CategoryItems song : MainActivity.allsongs) {
            // A second run leaves existing rows unchanged: insert on a key that already exists
            // returns -1, and that row keeps its status.
            db.insert(TABLE_NAME, null, values(song.getTitlesong(), song.getImageid(), song.getSongresourceId(),
                    song.getKey_id(), "0"));
        }
        db.close();
    }

    /**
     * Stores the song with the given status, replacing the row it had. Like the adapters, each
     * change closes the database after it.
     */
    public void insertIntoTheDatabase(String item_title, int item_image, int song_id, String id, String fav_status) {
        SQLiteDatabase db = getWritableDatabase();
        // CONFLICT_REPLACE deletes any row with this id and inserts the new one, so all five
        // columns take the values passed in.
        db.insertWithOnConflict(TABLE_NAME, null, values(item_title, item_image, song_id, id, fav_status),
                SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public Cursor read_all_data(String id) {
        // Given the primary key, this yields zero or one rows; the caller must close the cursor.
        return getReadableDatabase().query(TABLE_NAME, null, KEY_ID + "=?", new String[]{id}, null, null, null);
    }

    public void remove_fav(String id) {
        ContentValues cv = new ContentValues();
        cv.put(FAVORITE_STATUS, "0");
        SQLiteDatabase db = getWritableDatabase();
        // Only the flag changes, and title and ids are kept; a key with no row is not created.
        db.update(TABLE_NAME, cv, KEY_ID + "=?", new String[]{id});
        db.close();
    }

    public Cursor select_all_favorite_list() {
        // With no orderBy, rows come back in whatever order SQLite returns them.
        return getReadableDatabase().query(TABLE_NAME, null, FAVORITE_STATUS + "=?", new String[]{"1"}, null, null, null);
    }

    /**
     * The parameters run title, image, song id, key, status, which is not the column order, so
     * callers pass the key fourth.
     */
    private static ContentValues values(String item_title, int item_image, int song_id, String id, String fav_status) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_ID, id);
        cv.put(ITEM_TITLE, item_title);
        cv.put(ITEM_IMAGE, item_image);
        cv.put(SONG_ID, song_id);
        cv.put(FAVORITE_STATUS, fav_status);
        return cv;
    }
}

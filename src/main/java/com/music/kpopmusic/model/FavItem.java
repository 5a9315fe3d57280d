/*
 * Holds a song's key, title, image id and song resource id, like CategoryItems but without a
 * favourite status and without Serializable.
 */
package com.music.kpopmusic.model;

public class FavItem {

    private int Imageid;
    private String titlesong;
    private int songresourceId;
    private String key_id;

    /**
     * Leaves the strings null and the ints zero, and only the key can be set afterwards.
     */
    public FavItem(){}

    public FavItem(String key_id, String titlesong,int Imageid, int songresourceId) {
        this.titlesong = titlesong;
        this.Imageid = Imageid;
        this.songresourceId = songresourceId;
        this.key_id = key_id;
    }

    public String getTitlesong() {
        return titlesong;
    }

    public int getImageid() {
        return Imageid;
    }

    public int getSongresourceId() {
        return songresourceId;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }


}
